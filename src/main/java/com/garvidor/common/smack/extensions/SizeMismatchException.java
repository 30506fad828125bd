package com.garvidor.common.smack.extensions;

public class SizeMismatchException extends AttachmentException {

    private static final long serialVersionUID = 1L;

    /**
     * The message prints the actual size first and the expected filesize second.
     */
    public SizeMismatchException(long filesize, long actual_size) {
        super(String.format("Binary content size %s is different from expected size %s.", actual_size, filesize));
    }

}
