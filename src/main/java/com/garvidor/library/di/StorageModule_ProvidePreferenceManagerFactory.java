/*
 * Dagger factory that fetches a Context on each get() and calls
 * StorageModule.providePreferenceManager to open the preferences file in private mode.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the unqualified SharedPreferences, the GARVIDOR file, not the unconfirmed one.
 */
public final class StorageModule_ProvidePreferenceManagerFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public StorageModule_ProvidePreferenceManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferenceManager(contextProvider.get());
  }

  public static StorageModule_ProvidePreferenceManagerFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidePreferenceManagerFactory(contextProvider);
  }

  public static SharedPreferences providePreferenceManager(Context context) {
    // checkNotNull turns a null SharedPreferences from the module into a NullPointerException with
    // this message, so StorageManager never receives null through this path.
    return Preconditions.checkNotNull(StorageModule.providePreferenceManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
