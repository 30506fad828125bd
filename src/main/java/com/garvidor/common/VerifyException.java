/*
 * Unchecked exception thrown by the Verify checks when an expected condition or reference fails.
 */
package com.garvidor.common;

import javax.annotation.Nullable;

public class VerifyException extends RuntimeException
{
    public VerifyException() {
        super();
    }

    public VerifyException(@Nullable String errorMessage)
    {
        super(errorMessage);
    }
}
