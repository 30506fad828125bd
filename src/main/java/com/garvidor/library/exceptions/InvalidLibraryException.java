/*
 * Carries an integer reason code for a failed library start, optionally with a cause.
 */
package com.garvidor.library.exceptions;

/**
 *
 * Exception thrown when the library doesn't start correctly
 *
 */
public class InvalidLibraryException extends Exception {

	private static final long serialVersionUID = 1L;
	private int reasonCode;

	public int getReasonCode() { return reasonCode; }

	public InvalidLibraryException(int reasonCode, Throwable throwable) {
		super(throwable);
		this.reasonCode = reasonCode;
	}

	/**
	 * No cause or message is set, so getMessage() returns null.
	 */
	public InvalidLibraryException(int reasonCode) {
		this.reasonCode = reasonCode;
	}
}
