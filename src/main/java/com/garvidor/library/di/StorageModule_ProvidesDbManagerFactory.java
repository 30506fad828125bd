/*
 * Turns a DbManager into the IGarvidorDatabase binding: get() pulls a DbManager from
 * managerProvider on every call and passes it through StorageModule.providesDbManager, whose
 * result must not be null.
 */
package com.garvidor.library.di;

import com.garvidor.library.storage.DbManager;
import com.garvidor.library.storage.IGarvidorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the IGarvidorDatabase binding by handing the DbManager from managerProvider to
 * StorageModule.providesDbManager.
 */
public final class StorageModule_ProvidesDbManagerFactory
    implements Factory<IGarvidorDatabase> {
  private final Provider<DbManager> managerProvider;

  public StorageModule_ProvidesDbManagerFactory(Provider<DbManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public IGarvidorDatabase get() {
    return providesDbManager(managerProvider.get());
  }

  public static StorageModule_ProvidesDbManagerFactory create(Provider<DbManager> managerProvider) {
    return new StorageModule_ProvidesDbManagerFactory(managerProvider);
  }

  public static IGarvidorDatabase providesDbManager(DbManager manager) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive a null database.
    return Preconditions.checkNotNull(StorageModule.providesDbManager(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
