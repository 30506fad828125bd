/*
 * Dagger factory for DeviceProvider that needs no dependencies, because the module reads the
 * values it needs from android.os.Build.
 */
package com.garvidor.library.di;

import com.garvidor.library.util.DeviceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideDeviceProviderFactory implements Factory<DeviceProvider> {
  /**
   * The factory holds no state, so one shared instance serves every caller, and create() always
   * returns it.
   */
  private static final ProvidersModule_ProvideDeviceProviderFactory INSTANCE = new ProvidersModule_ProvideDeviceProviderFactory();

  @Override
  public DeviceProvider get() {
    return provideDeviceProvider();
  }

  public static ProvidersModule_ProvideDeviceProviderFactory create() {
    return INSTANCE;
  }

  public static DeviceProvider provideDeviceProvider() {
    return Preconditions.checkNotNull(ProvidersModule.provideDeviceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
