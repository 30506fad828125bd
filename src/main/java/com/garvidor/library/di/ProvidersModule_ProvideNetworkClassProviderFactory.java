/*
 * Dagger factory that resolves a Context when get() runs and passes it to
 * ProvidersModule.provideNetworkClassProvider. That module method constructs a new
 * NetworkClassProvider on each call.
 */
package com.garvidor.library.di;

import android.content.Context;

import com.garvidor.library.util.NetworkClassProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideNetworkClassProviderFactory implements Factory<NetworkClassProvider> {
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideNetworkClassProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkClassProvider get() {
    return provideNetworkClassProvider(contextProvider.get());
  }

  public static ProvidersModule_ProvideNetworkClassProviderFactory create(
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideNetworkClassProviderFactory(contextProvider);
  }

  public static NetworkClassProvider provideNetworkClassProvider(Context context) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null.
    return Preconditions.checkNotNull(ProvidersModule.provideNetworkClassProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
