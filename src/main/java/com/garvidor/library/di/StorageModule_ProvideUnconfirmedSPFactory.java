/*
 * Dagger factory for the SharedPreferences qualified as unconfirmed. Each get() resolves a Context
 * and opens the private file named unconfirmed through StorageModule.provideUnconfirmedSP.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideUnconfirmedSPFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideUnconfirmedSPFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideUnconfirmedSP(contextProvider.get());
  }

  public static StorageModule_ProvideUnconfirmedSPFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideUnconfirmedSPFactory(contextProvider);
  }

  public static SharedPreferences provideUnconfirmedSP(Context context) {
    // A null result from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(StorageModule.provideUnconfirmedSP(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
