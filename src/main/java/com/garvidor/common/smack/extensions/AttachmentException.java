/*
 * Checked base for attachment download failures; each subclass passes its finished message up.
 */
package com.garvidor.common.smack.extensions;

public abstract class AttachmentException extends Exception {
    private static final long serialVersionUID = 1L;
    protected AttachmentException(String message) {
        super(message);
    }
}
