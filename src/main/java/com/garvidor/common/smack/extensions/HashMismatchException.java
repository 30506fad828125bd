/*
 * Checked failure for downloaded attachment bytes whose hash differs from the expected one; the
 * message names the actual hash first.
 */
package com.garvidor.common.smack.extensions;

public class HashMismatchException extends AttachmentException {
    private static final long serialVersionUID = 1L;
    public HashMismatchException(final String expectedHash, final String actualHash) {
        super(String.format("Binary content hash %s is different from expected hash %s.", actualHash, expectedHash));
    }
}
