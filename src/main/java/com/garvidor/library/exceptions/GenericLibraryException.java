/*
 * Base checked exception for library failures that carries an integer reason; only the (int,
 * Throwable) constructor sets it, so getReasonCode returns 0 for every other constructor.
 */
package com.garvidor.library.exceptions;

public class GenericLibraryException extends Exception {

    private static final long serialVersionUID = 1L;
    private int reason;

    public GenericLibraryException() {
        super();
    }

    public GenericLibraryException(String detailMessage) {
        super(detailMessage);
    }

    public GenericLibraryException(Throwable throwable) {
        super(throwable);
    }

    public GenericLibraryException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * The message comes from the cause, since Exception(Throwable) uses the cause's toString()
     * when the cause is non-null.
     */
    public GenericLibraryException(int reason, Throwable throwable) {
        super(throwable);
        this.reason = reason;
    }

    public int getReasonCode() {
        return this.reason;
    }
}
