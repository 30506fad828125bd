package com.garvidor.library.exceptions;

/**
 * Signals backend connection failures with an optional integer reason code kept in its own field;
 * getReasonCode reads that field, so it is 0 for constructors that take no code.
 */
public class BackendConnectionException extends GenericLibraryException {

	private int reasonCode;

	public BackendConnectionException() {
		super();
	}

	public BackendConnectionException(String message) {
		super(message);
	}

	public BackendConnectionException(Throwable cause) {
		super(cause);
	}

	public BackendConnectionException(int reasonCode, Throwable cause){
		super(reasonCode, cause);
		this.reasonCode = reasonCode;
	}

	public BackendConnectionException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Unlike the (int, Throwable) form, the superclass gets only the message, but the override
	 * still returns this code.
	 */
	public BackendConnectionException(int reasonCode, String message) {
		super(message);
		this.reasonCode = reasonCode;
	}

	@Override
	public int getReasonCode() {
		return reasonCode;
	}
}
