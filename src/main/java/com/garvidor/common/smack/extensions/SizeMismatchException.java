package com.garvidor.common.smack.extensions;

public class SizeMismatchException extends AttachmentException {

    private static final long serialVersionUID = 1L;

    /**
     * The message prints the actual size first and the expected size second.
     */
    public SizeMismatchException(long expectedSize, long actualSize) {
        super(String.format("Binary content size %s is different from expected size %s.", actualSize, expectedSize));
    }

}
