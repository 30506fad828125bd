package com.garvidor.common;

import javax.annotation.Nullable;

/** Simple static methods to be called to verify expected conditions and state.
 *
 */
public final class Verify {
    /** Ensures the truth of an expression.
     *
     * @param expression a boolean expression to verify
     * @throws VerifyException if {@code expression} is {@code false}
     */
    public static void verify(boolean expression) {
        if (!expression) {
            throw new VerifyException();
        }
    }

    /** Ensures the truth of an expression, with a custom message.
     *
     * @param expression a boolean expression to verify
     * @param errorMessageTemplate a template for the exception message should the check fail
     * @param errorMessageArgs the arguments to be formatted into the error message
     * @throws VerifyException if {@code expression} is {@code false}
     */
    public static void verify(boolean expression, @Nullable String errorMessageTemplate,
                              @Nullable Object... errorMessageArgs) {
        if (!expression) {
            throw new VerifyException(Preconditions.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /** Ensures that an object reference is not null.
     *
     * @param reference an object reference to verify
     * @return the non-null reference that was validated
     * @throws VerifyException if {@code reference} is null
     */
    public static <T> T verifyNotNull(@Nullable T reference) {
        return verifyNotNull(reference, "expected a non-null reference");
    }

    /** Ensures that an object reference is not null, with a custom message.
     *
     * @param reference an object reference to verify
     * @param errorMessageTemplate a template for the exception message should the check fail
     * @param errorMessageArgs the arguments to be formatted into the error message
     * @return the non-null reference that was verified
     * @throws VerifyException if {@code reference} is null
     */
    public static <T> T verifyNotNull(@Nullable T reference,
                                      @Nullable String errorMessageTemplate,
                                      @Nullable Object... errorMessageArgs) {
        verify(reference != null, errorMessageTemplate, errorMessageArgs);
        return reference;
    }

    private Verify() { }
}
