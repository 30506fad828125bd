/*
 * Supplies UserManager instances for Dagger. get reads a StorageManager and an IGarvidorDatabase
 * from the two providers and passes them to the UserManager constructor. create wraps the
 * providers in a factory, and newInstance builds a UserManager from dependencies passed in
 * directly.
 */
package com.garvidor.library.managers;

import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<IGarvidorDatabase> dbManagerProvider;

  public UserManager_Factory(Provider<StorageManager> storageManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider) {
    this.storageManagerProvider = storageManagerProvider;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public UserManager get() {
    // Both providers are read on every call, and each call constructs a new UserManager.
    return newInstance(storageManagerProvider.get(), dbManagerProvider.get());
  }

  public static UserManager_Factory create(Provider<StorageManager> storageManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider) {
    return new UserManager_Factory(storageManagerProvider, dbManagerProvider);
  }

  /**
   * This path skips the providers entirely and uses whatever dependencies the caller passes.
   */
  public static UserManager newInstance(StorageManager storageManager, IGarvidorDatabase dbManager) {
    return new UserManager(storageManager, dbManager);
  }
}
