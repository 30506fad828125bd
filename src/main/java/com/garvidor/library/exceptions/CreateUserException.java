package com.garvidor.library.exceptions;

/**
 * 
 * Exception thrown when creating a new user fails
 * 
 */
public class CreateUserException extends Exception {

	/**
	 * Fixed so that serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; there is no cause or reason code.
	 */
	public CreateUserException(String detailMessage) {
		super(detailMessage);
	}
}
