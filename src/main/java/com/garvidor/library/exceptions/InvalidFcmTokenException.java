package com.garvidor.library.exceptions;

/**
 * Exception thrown when the FCM token being used is invalid
 *
 */
public class InvalidFcmTokenException extends Exception {
    /**
     * Always returns this fixed text, no matter what was passed at construction.
     */
    @Override
    public String getMessage() {
        return "Apparently, FCM token is invalid.";
    }
}
