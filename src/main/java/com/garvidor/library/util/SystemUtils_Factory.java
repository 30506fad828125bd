/*
 * Builds SystemUtils instances for Dagger. On each call, get() pulls a fresh PackageManager and
 * package name from the two providers and passes them to the constructor. create only wraps
 * providers into a factory, while newInstance constructs directly from values that are already
 * resolved.
 */
package com.garvidor.library.util;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemUtils_Factory implements Factory<SystemUtils> {
  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<String> packageNameProvider;

  public SystemUtils_Factory(
      Provider<PackageManager> packageManagerProvider,
      Provider<String> packageNameProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public SystemUtils get() {
    return new SystemUtils(packageManagerProvider.get(), packageNameProvider.get());
  }

  public static SystemUtils_Factory create(Provider<PackageManager> packageManagerProvider,
      Provider<String> packageNameProvider) {
    return new SystemUtils_Factory(packageManagerProvider, packageNameProvider);
  }

  public static SystemUtils newInstance(PackageManager packageManager, String packageName) {
    return new SystemUtils(packageManager, packageName);
  }
}
