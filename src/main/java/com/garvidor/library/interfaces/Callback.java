package com.garvidor.library.interfaces;

/**
 * Callback interface. This is the base interface of all the other interfaces used to define a
 * callback.
 *
 * @param <T> type of the operation result
 */
public interface Callback<T> {
    /**
     * This is the operation result.
     * It helps inform the caller that the job is completed with T result
     *
     * @param result Object
     */
    void success(T result);

    /**
     * Inform the caller that the job failed
     *
     * @param throwable Throwable
     */
    void failure(Throwable throwable);

}
