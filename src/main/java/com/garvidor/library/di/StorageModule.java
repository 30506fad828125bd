/*
 * Supplies the storage layer as singletons. It provides two private SharedPreferences files and a
 * StorageManager built on the unqualified one together with Gson. It also exposes DbManager as
 * IGarvidorDatabase.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvidor.library.storage.DbManager;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(includes = AndroidModule.class)
public abstract class StorageModule {

    /**
     * Changing this file name makes the app open a different preferences file, so values stored
     * under the old name are no longer seen.
     */
    private static final String PREFS_NAME = "GARVIDOR";

    @Provides
    @Singleton
    static SharedPreferences providePreferenceManager(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    static StorageManager provideStorageManager(SharedPreferences preferences,
                                                Gson gson) {
        return new StorageManager(preferences, gson);
    }

    @Provides
    @Singleton
    @Named("unconfirmed")
    static SharedPreferences provideUnconfirmedSP(Context context) {
        return context.getSharedPreferences("unconfirmed", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    static IGarvidorDatabase providesDbManager(DbManager manager) {
        return manager;
    }
}
