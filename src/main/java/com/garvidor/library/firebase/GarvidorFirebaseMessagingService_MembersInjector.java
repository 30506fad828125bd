package com.garvidor.library.firebase;

import android.app.NotificationManager;

import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.notifications.NotificationConfigManager;
import com.garvidor.library.notifications.NotificationDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarvidorFirebaseMessagingService_MembersInjector
    implements MembersInjector<GarvidorFirebaseMessagingService> {
  private final Provider<IIntentManager> intentManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationConfigManager> notificationConfigManagerProvider;

  private final Provider<NotificationDataProvider> notificationDataProvider;

  public GarvidorFirebaseMessagingService_MembersInjector(
      Provider<IIntentManager> intentManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider) {
    this.intentManagerProvider = intentManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationConfigManagerProvider = notificationConfigManagerProvider;
    this.notificationDataProvider = notificationDataProvider;
  }

  /**
   * Returns a new injector each time; it only stores the providers and does not call them until
   * injectMembers.
   */
  public static MembersInjector<GarvidorFirebaseMessagingService> create(
      Provider<IIntentManager> intentManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider) {
    return new GarvidorFirebaseMessagingService_MembersInjector(intentManagerProvider, notificationManagerProvider, notificationConfigManagerProvider, notificationDataProvider);
  }

  @Override
  public void injectMembers(GarvidorFirebaseMessagingService instance) {
    // The assignments run one after another, so if a provider throws, the fields after it are left
    // unset.
    injectIntentManager(instance, intentManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectNotificationConfigManager(instance, notificationConfigManagerProvider.get());
    injectNotificationDataProvider(instance, notificationDataProvider.get());
  }

  /**
   * Each static setter overwrites its field unconditionally, including with null if null is
   * passed.
   */
  public static void injectIntentManager(GarvidorFirebaseMessagingService instance,
      IIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectNotificationManager(GarvidorFirebaseMessagingService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectNotificationConfigManager(GarvidorFirebaseMessagingService instance,
      NotificationConfigManager notificationConfigManager) {
    instance.notificationConfigManager = notificationConfigManager;
  }

  public static void injectNotificationDataProvider(GarvidorFirebaseMessagingService instance,
      NotificationDataProvider notificationDataProvider) {
    instance.notificationDataProvider = notificationDataProvider;
  }
}
