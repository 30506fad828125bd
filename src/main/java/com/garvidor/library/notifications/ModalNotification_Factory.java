/*
 * Builds ModalNotification objects through Dagger's Factory interface. The factory keeps one
 * Provider per constructor dependency and resolves all four on each get(), then passes them to
 * newInstance. Because get() always calls the constructor, every call returns a new
 * ModalNotification. create() builds the factory from providers, while newInstance() builds a
 * ModalNotification from dependencies that are already resolved.
 */
package com.garvidor.library.notifications;

import android.content.Context;

import com.garvidor.library.manifest.ManifestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModalNotification_Factory implements Factory<ModalNotification> {
  /**
   * Providers are stored rather than values, so the dependencies are fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationConfigManager> notificationConfigManagerProvider;

  private final Provider<NotificationDataProvider> notificationDataProvider;

  private final Provider<ManifestManager> manifestManagerProvider;

  public ModalNotification_Factory(Provider<Context> contextProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider,
      Provider<ManifestManager> manifestManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationConfigManagerProvider = notificationConfigManagerProvider;
    this.notificationDataProvider = notificationDataProvider;
    this.manifestManagerProvider = manifestManagerProvider;
  }

  @Override
  public ModalNotification get() {
    // Arguments go in constructor order: context, config manager, data provider, manifest manager.
    // Reordering the two manager types would not compile, but the order must still track the
    // constructor.
    return newInstance(contextProvider.get(), notificationConfigManagerProvider.get(), notificationDataProvider.get(), manifestManagerProvider.get());
  }

  public static ModalNotification_Factory create(Provider<Context> contextProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider,
      Provider<ManifestManager> manifestManagerProvider) {
    return new ModalNotification_Factory(contextProvider, notificationConfigManagerProvider, notificationDataProvider, manifestManagerProvider);
  }

  /**
   * Lets callers build an instance directly with explicit dependencies, without going through
   * providers.
   */
  public static ModalNotification newInstance(Context context,
      NotificationConfigManager notificationConfigManager,
      NotificationDataProvider notificationDataProvider, ManifestManager manifestManager) {
    return new ModalNotification(context, notificationConfigManager, notificationDataProvider, manifestManager);
  }
}
