/*
 * Dagger factory for GarvidorNotificationManager. Construction only stores the six providers, and
 * each get() resolves all of them and hands the results to
 * ManagersModule.provideIPMessageNotificationManager. The static create() and
 * provideIPMessageNotificationManager methods let component code build the factory, or call the
 * module method directly, without an instance.
 */
package com.garvidor.library.di;

import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.ModalNotification;
import com.garvidor.library.notifications.ReloginNotification;
import com.garvidor.library.notifications.StatusBarNotification;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps one Provider per constructor argument of GarvidorNotificationManager. None of them is
 * called until get().
 */
public final class ManagersModule_ProvideIPMessageNotificationManagerFactory implements Factory<GarvidorNotificationManager> {
  /**
   * The six provider fields are final and set once in the constructor, so a factory uses the same
   * providers for every get().
   */
  private final Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider;

  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private final Provider<ReloginNotification> reloginNotificationProvider;

  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<StatusBarNotification> statusBarNotificationProvider;

  private final Provider<ModalNotification> modalNotificationProvider;

  public ManagersModule_ProvideIPMessageNotificationManagerFactory(
      Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<ReloginNotification> reloginNotificationProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<StatusBarNotification> statusBarNotificationProvider,
      Provider<ModalNotification> modalNotificationProvider) {
    // The providers are kept in the same order as the module method's parameters, and get() relies
    // on that order when it forwards them.
    this.xmppReceivedMessageManagerProvider = xmppReceivedMessageManagerProvider;
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.reloginNotificationProvider = reloginNotificationProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.statusBarNotificationProvider = statusBarNotificationProvider;
    this.modalNotificationProvider = modalNotificationProvider;
  }

  @Override
  public GarvidorNotificationManager get() {
    // The providers are invoked left to right, so the received-message manager is requested first
    // and the modal notification last. Every call to get() repeats all six lookups. Whether those
    // lookups return new or shared instances depends on how each provider is scoped.
    return provideIPMessageNotificationManager(xmppReceivedMessageManagerProvider.get(), xmppConnectionManagerProvider.get(), reloginNotificationProvider.get(), storageManagerProvider.get(), statusBarNotificationProvider.get(), modalNotificationProvider.get());
  }

  public static ManagersModule_ProvideIPMessageNotificationManagerFactory create(
      Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<ReloginNotification> reloginNotificationProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<StatusBarNotification> statusBarNotificationProvider,
      Provider<ModalNotification> modalNotificationProvider) {
    return new ManagersModule_ProvideIPMessageNotificationManagerFactory(xmppReceivedMessageManagerProvider, xmppConnectionManagerProvider, reloginNotificationProvider, storageManagerProvider, statusBarNotificationProvider, modalNotificationProvider);
  }

  /**
   * The StorageManager argument arrives under the name prefManager, matching the module method's
   * parameter name; only its type matters for injection.
   */
  public static GarvidorNotificationManager provideIPMessageNotificationManager(
      XmppReceivedMessageManager xmppReceivedMessageManager,
      XmppConnectionManager xmppConnectionManager, ReloginNotification reloginNotification,
      StorageManager prefManager, StatusBarNotification statusBarNotification,
      ModalNotification modalNotification) {
    // checkNotNull turns a null result from the module method into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(ManagersModule.provideIPMessageNotificationManager(xmppReceivedMessageManager, xmppConnectionManager, reloginNotification, prefManager, statusBarNotification, modalNotification), "Cannot return null from a non-@Nullable @Provides method");
  }
}
