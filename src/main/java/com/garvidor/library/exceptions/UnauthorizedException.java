package com.garvidor.library.exceptions;

/**
 * A BackendConnectionException for rejected authorization; every constructor forwards to the
 * same-shaped superclass constructor, so getReasonCode returns the code given to the two int
 * constructors and 0 otherwise.
 */
public class UnauthorizedException extends BackendConnectionException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedException() {
        super();
    }

    public UnauthorizedException(String detailMessage) {
        super(detailMessage);
    }

    public UnauthorizedException(Throwable throwable) {
        super(throwable);
    }

    public UnauthorizedException(int reasonCode, Throwable throwable) {
        super(reasonCode, throwable);
    }

    public UnauthorizedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UnauthorizedException(int reasonCode, String detailMessage) {
        super(reasonCode, detailMessage);
    }
}
