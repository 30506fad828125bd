/*
 * Each get, put, remove and flush becomes either one SharedPreferences read or one committed edit,
 * so every subscription repeats the operation against the current stored state.
 */
package com.garvidor.library.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Stores values in SharedPreferences as JSON written and read by the injected Gson. Reads and
 * writes run when subscribed, on the subscriber's scheduler.
 */
public class StorageManager implements IStorageManager {

    private final SharedPreferences preferences;
    private final Gson gson;

    public StorageManager(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public <T> Maybe<T> get(String key, Class<T> type) {
        return Maybe.fromCallable(() -> {
            String json = preferences.getString(key, null);
            // A missing key returns null, which completes the Maybe empty; stored JSON that
            // doesn't fit the requested type can make Gson throw, and the Maybe emits that as an
            // error.
            return json == null ? null : gson.fromJson(json, type);
        });
    }

    @Override
    public <T> Single<Boolean> put(String key, T value) {
        // commit writes synchronously and returns whether the write reached storage; that result
        // is the emitted Boolean.
        return Single.fromCallable(() -> preferences.edit().putString(key, gson.toJson(value)).commit());
    }

    @Override
    public Single<Boolean> remove(String key) {
        return Single.fromCallable(() -> preferences.edit().remove(key).commit());
    }

    @Override
    public Single<Boolean> flush() {
        return Single.fromCallable(() -> preferences.edit().clear().commit());
    }
}
