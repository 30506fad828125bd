/*
 * Supplies NotificationConfigManager through Dagger's Factory interface, resolving the
 * StorageManager from its Provider each time get() runs.
 */
package com.garvidor.library.notifications;

import com.garvidor.library.storage.StorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationConfigManager_Factory implements Factory<NotificationConfigManager> {
  private final Provider<StorageManager> storageManagerProvider;

  public NotificationConfigManager_Factory(Provider<StorageManager> storageManagerProvider) {
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public NotificationConfigManager get() {
    // Each call constructs a new manager; any single-instance behaviour must come from the
    // component that uses this factory.
    return newInstance(storageManagerProvider.get());
  }

  public static NotificationConfigManager_Factory create(
      Provider<StorageManager> storageManagerProvider) {
    return new NotificationConfigManager_Factory(storageManagerProvider);
  }

  public static NotificationConfigManager newInstance(StorageManager storageManager) {
    return new NotificationConfigManager(storageManager);
  }
}
