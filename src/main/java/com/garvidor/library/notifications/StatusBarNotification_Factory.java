/*
 * Builds StatusBarNotification instances for dependency injection. get reads one value from each
 * of the five providers and hands them to newInstance, which calls the constructor in its
 * parameter order. create just wraps the providers in a new factory.
 */
package com.garvidor.library.notifications;

import android.app.NotificationManager;
import android.content.Context;

import com.garvidor.library.manifest.ManifestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusBarNotification_Factory implements Factory<StatusBarNotification> {
  /**
   * There is one provider for each constructor parameter, and each is stored unread until get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationConfigManager> notificationConfigManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<ManifestManager> manifestManagerProvider;

  private final Provider<NotificationDataProvider> notificationDataProvider;

  public StatusBarNotification_Factory(Provider<Context> contextProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ManifestManager> manifestManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider) {
    this.contextProvider = contextProvider;
    this.notificationConfigManagerProvider = notificationConfigManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.manifestManagerProvider = manifestManagerProvider;
    this.notificationDataProvider = notificationDataProvider;
  }

  @Override
  public StatusBarNotification get() {
    // Every call queries each provider again and returns a new instance, so each instance needs
    // its own setMessage before show.
    return newInstance(contextProvider.get(), notificationConfigManagerProvider.get(), notificationManagerProvider.get(), manifestManagerProvider.get(), notificationDataProvider.get());
  }

  /**
   * This stores the providers only; none is queried here.
   */
  public static StatusBarNotification_Factory create(Provider<Context> contextProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ManifestManager> manifestManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider) {
    return new StatusBarNotification_Factory(contextProvider, notificationConfigManagerProvider, notificationManagerProvider, manifestManagerProvider, notificationDataProvider);
  }

  /**
   * The argument order here and in get mirrors the StatusBarNotification constructor, so
   * reordering that constructor requires matching changes in both.
   */
  public static StatusBarNotification newInstance(Context context,
      NotificationConfigManager notificationConfigManager,
      NotificationManager notificationManager,
      ManifestManager manifestManager,
      NotificationDataProvider notificationDataProvider) {
    return new StatusBarNotification(context, notificationConfigManager, notificationManager, manifestManager, notificationDataProvider);
  }
}
