package com.garvidor.library.exceptions;

/**
 * Registration failure handed to the receivers' onRegistrationFailed: the error code and the
 * reason the broadcast carried. Empty stands for a failure that carried neither.
 */
public class GarvidorAuthenticationError extends Exception {

    private static final long serialVersionUID = 1L;

    public static final GarvidorAuthenticationError Empty = new GarvidorAuthenticationError(0, "");

    private final int code;

    public GarvidorAuthenticationError(int code, String message) {
        super(message);
        this.code = code;
    }

    public String getReason() {
        return getMessage();
    }
}
