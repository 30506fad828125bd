/*
 * Dagger factory for IApiClient. On each call, get() fetches a Gson and a DeviceProvider from the
 * stored providers and passes them to ManagersModule.provideApiManager through the static helper,
 * which rejects a null result.
 */
package com.garvidor.library.di;

import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.util.DeviceProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagersModule_ProvideApiManagerFactory implements Factory<IApiClient> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DeviceProvider> deviceProvider;

  public ManagersModule_ProvideApiManagerFactory(Provider<Gson> gsonProvider,
      Provider<DeviceProvider> deviceProvider) {
    this.gsonProvider = gsonProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public IApiClient get() {
    return provideApiManager(gsonProvider.get(), deviceProvider.get());
  }

  public static ManagersModule_ProvideApiManagerFactory create(Provider<Gson> gsonProvider,
      Provider<DeviceProvider> deviceProvider) {
    return new ManagersModule_ProvideApiManagerFactory(gsonProvider, deviceProvider);
  }

  public static IApiClient provideApiManager(Gson gson, DeviceProvider provider) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never receive a null IApiClient.
    return Preconditions.checkNotNull(ManagersModule.provideApiManager(gson, provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
