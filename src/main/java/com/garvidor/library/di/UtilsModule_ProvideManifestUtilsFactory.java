package com.garvidor.library.di;

import android.content.pm.PackageManager;

import com.garvidor.library.util.SystemUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SystemUtils by pulling a PackageManager and a package name from their providers and
 * passing both to UtilsModule.provideManifestUtils; the factory holds no instance, so every get()
 * yields a new SystemUtils and reuse depends on the caller caching it.
 */
public final class UtilsModule_ProvideManifestUtilsFactory implements Factory<SystemUtils> {
  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<String> packageNameProvider;

  public UtilsModule_ProvideManifestUtilsFactory(
      Provider<PackageManager> packageManagerProvider, Provider<String> packageNameProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public SystemUtils get() {
    // Both providers are queried on every call, package manager first.
    return provideManifestUtils(packageManagerProvider.get(), packageNameProvider.get());
  }

  public static UtilsModule_ProvideManifestUtilsFactory create(
      Provider<PackageManager> packageManagerProvider, Provider<String> packageNameProvider) {
    return new UtilsModule_ProvideManifestUtilsFactory(packageManagerProvider, packageNameProvider);
  }

  public static SystemUtils provideManifestUtils(PackageManager packageManager, String packageName) {
    // A null from the module method becomes a NullPointerException carrying this message rather
    // than a null SystemUtils.
    return Preconditions.checkNotNull(UtilsModule.provideManifestUtils(packageManager, packageName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
