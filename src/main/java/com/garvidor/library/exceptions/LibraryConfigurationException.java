/*
 * Subclass of GenericLibraryException for use of the library before configuration; each
 * constructor passes straight to the matching superclass one, so only the (int, Throwable) form
 * sets a nonzero reason code.
 */
package com.garvidor.library.exceptions;

/**
 * 
 * Exception thrown when the library is used without having been previously configured.
 * 
 */
public class LibraryConfigurationException extends GenericLibraryException {

    private static final long serialVersionUID = 1L;

    public LibraryConfigurationException() {
        super();
    }

    public LibraryConfigurationException(String detailMessage) {
        super(detailMessage);
    }

    public LibraryConfigurationException(Throwable throwable) {
        super(throwable);
    }

    public LibraryConfigurationException(int reason, Throwable throwable) {
        super(reason, throwable);
    }

    public LibraryConfigurationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
