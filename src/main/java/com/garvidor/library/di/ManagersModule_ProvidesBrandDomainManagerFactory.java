/*
 * Dagger factory that pulls a StorageManager from its provider when get() is called and hands it
 * to ManagersModule.providesBrandDomainManager. The module method uses the "provides" prefix,
 * which this class name and its static helper follow.
 */
package com.garvidor.library.di;

import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.storage.StorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagersModule_ProvidesBrandDomainManagerFactory implements Factory<BrandDomainManager> {
  private final Provider<StorageManager> storageManagerProvider;

  public ManagersModule_ProvidesBrandDomainManagerFactory(
      Provider<StorageManager> storageManagerProvider) {
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public BrandDomainManager get() {
    return providesBrandDomainManager(storageManagerProvider.get());
  }

  public static ManagersModule_ProvidesBrandDomainManagerFactory create(
      Provider<StorageManager> storageManagerProvider) {
    return new ManagersModule_ProvidesBrandDomainManagerFactory(storageManagerProvider);
  }

  public static BrandDomainManager providesBrandDomainManager(StorageManager storageManager) {
    // checkNotNull throws a NullPointerException with the given message if the module method ever
    // returns null.
    return Preconditions.checkNotNull(ManagersModule.providesBrandDomainManager(storageManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
