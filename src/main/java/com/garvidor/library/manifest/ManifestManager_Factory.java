/*
 * Supplies ManifestManager instances to the injector from three providers, one per constructor
 * argument.
 */
package com.garvidor.library.manifest;

import android.content.pm.PackageManager;

import com.garvidor.library.util.SystemUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new ManifestManager, reading the three providers at that moment.
 */
public final class ManifestManager_Factory implements Factory<ManifestManager> {
  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Supplies the package name string that ManifestManager receives under the PackageName
   * qualifier.
   */
  private final Provider<String> packageNameProvider;

  private final Provider<SystemUtils> systemUtilsProvider;

  public ManifestManager_Factory(Provider<PackageManager> packageManagerProvider,
      Provider<String> packageNameProvider, Provider<SystemUtils> systemUtilsProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.packageNameProvider = packageNameProvider;
    this.systemUtilsProvider = systemUtilsProvider;
  }

  @Override
  public ManifestManager get() {
    // Providers are read in constructor argument order: package manager, package name, then system
    // utilities.
    return newInstance(packageManagerProvider.get(), packageNameProvider.get(), systemUtilsProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static ManifestManager_Factory create(Provider<PackageManager> packageManagerProvider,
      Provider<String> packageNameProvider, Provider<SystemUtils> systemUtilsProvider) {
    return new ManifestManager_Factory(packageManagerProvider, packageNameProvider, systemUtilsProvider);
  }

  /**
   * Builds directly from values already at hand, skipping the providers, so get() and callers
   * holding the values share one construction path.
   */
  public static ManifestManager newInstance(PackageManager packageManager, String packageName,
      SystemUtils systemUtils) {
    return new ManifestManager(packageManager, packageName, systemUtils);
  }
}
