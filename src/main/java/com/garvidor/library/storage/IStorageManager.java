package com.garvidor.library.storage;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Key-value storage of the library's settings and models.
 */
public interface IStorageManager {

    /**
     * Emits the value stored under key, or completes empty when nothing is stored.
     */
    <T> Maybe<T> get(String key, Class<T> type);

    /**
     * Stores value under key; emits whether the write succeeded.
     */
    <T> Single<Boolean> put(String key, T value);

    Single<Boolean> remove(String key);

    /**
     * Removes every stored value.
     */
    Single<Boolean> flush();
}
