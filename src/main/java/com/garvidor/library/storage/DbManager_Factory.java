package com.garvidor.library.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new DbManager from the DbOpenHelper provider; the component scopes it.
 */
public final class DbManager_Factory implements Factory<DbManager> {
  private final Provider<DbOpenHelper> helperProvider;

  public DbManager_Factory(Provider<DbOpenHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public DbManager get() {
    return newInstance(helperProvider.get());
  }

  public static DbManager_Factory create(Provider<DbOpenHelper> helperProvider) {
    return new DbManager_Factory(helperProvider);
  }

  public static DbManager newInstance(DbOpenHelper helper) {
    return new DbManager(helper);
  }
}
