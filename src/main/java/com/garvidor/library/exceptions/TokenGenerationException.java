/*
 * Checked exception for a failed token generation, taking an optional message and an optional
 * cause just as Exception does; unlike the GenericLibraryException family it carries no reason
 * code.
 */
package com.garvidor.library.exceptions;

/**
 * 
 * Exception thrown when the SDK cannot generate a valid token
 * 
 */
public class TokenGenerationException extends Exception {

    private static final long serialVersionUID = 1L;

    public TokenGenerationException() {
        super();
    }

    public TokenGenerationException(String detailMessage) {
        super(detailMessage);
    }

    public TokenGenerationException(Throwable throwable) {
        super(throwable);
    }

    public TokenGenerationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
