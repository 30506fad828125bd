/*
 * Dagger factory that turns a Context provider into a ConnectivityManager by calling
 * ManagersModule.provideConnectivityManager each time get() runs.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagersModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public ManagersModule_ProvideConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static ManagersModule_ProvideConnectivityManagerFactory create(
      Provider<Context> contextProvider) {
    return new ManagersModule_ProvideConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    // If the system service lookup yields null, it fails here with a NullPointerException carrying
    // this message instead of being injected.
    return Preconditions.checkNotNull(ManagersModule.provideConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
