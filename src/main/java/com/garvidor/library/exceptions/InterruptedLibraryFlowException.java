/*
 * Checked exception for a library flow that was interrupted; its four constructors mirror those of
 * Exception, taking an optional message and an optional cause, and it carries no reason code.
 */
package com.garvidor.library.exceptions;

public class InterruptedLibraryFlowException extends Exception {

    private static final long serialVersionUID = 1L;

    public InterruptedLibraryFlowException() {
        super();
    }

    public InterruptedLibraryFlowException(String detailMessage) {
        super(detailMessage);
    }

    public InterruptedLibraryFlowException(Throwable throwable) {
        super(throwable);
    }

    public InterruptedLibraryFlowException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
