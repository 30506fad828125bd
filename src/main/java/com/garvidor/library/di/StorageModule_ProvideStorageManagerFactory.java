/*
 * Dagger factory for StorageManager. Its get() resolves SharedPreferences and a Gson from its two
 * providers, then forwards them to StorageModule.provideStorageManager.
 */
package com.garvidor.library.di;

import android.content.SharedPreferences;

import com.garvidor.library.storage.StorageManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideStorageManagerFactory implements Factory<StorageManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public StorageModule_ProvideStorageManagerFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StorageManager get() {
    // The preferences are requested before Gson on every call. Because the module parameter is
    // unqualified, this provider is the default binding, not the one named unconfirmed.
    return provideStorageManager(preferencesProvider.get(), gsonProvider.get());
  }

  public static StorageModule_ProvideStorageManagerFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideStorageManagerFactory(preferencesProvider, gsonProvider);
  }

  public static StorageManager provideStorageManager(SharedPreferences preferences, Gson gson) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(StorageModule.provideStorageManager(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
