/*
 * Builds ReloginNotification instances for dependency injection. get pulls one value from each of
 * the four providers and passes them to newInstance, which calls the constructor. create wraps a
 * set of providers in a new factory without reading them.
 */
package com.garvidor.library.notifications;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReloginNotification_Factory implements Factory<ReloginNotification> {
  /**
   * There is one provider for each ReloginNotification constructor parameter, and none is read
   * before get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationConfigManager> notificationConfigManagerProvider;

  private final Provider<NotificationDataProvider> notificationDataProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public ReloginNotification_Factory(Provider<Context> contextProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationConfigManagerProvider = notificationConfigManagerProvider;
    this.notificationDataProvider = notificationDataProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ReloginNotification get() {
    // Each call asks every provider again and returns a new instance; the factory keeps none.
    return newInstance(contextProvider.get(), notificationConfigManagerProvider.get(), notificationDataProvider.get(), notificationManagerProvider.get());
  }

  /**
   * This static entry point only stores the providers, so no provider is queried until get.
   */
  public static ReloginNotification_Factory create(Provider<Context> contextProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new ReloginNotification_Factory(contextProvider, notificationConfigManagerProvider, notificationDataProvider, notificationManagerProvider);
  }

  /**
   * The argument order matches the ReloginNotification constructor, so changing that constructor
   * means changing this call and get together.
   */
  public static ReloginNotification newInstance(Context context,
      NotificationConfigManager notificationConfigManager,
      NotificationDataProvider notificationDataProvider,
      NotificationManager notificationManager) {
    return new ReloginNotification(context, notificationConfigManager, notificationDataProvider, notificationManager);
  }
}
