/*
 * Fills the dependency fields of a MessagingService from eighteen Provider instances, implementing
 * Dagger's MembersInjector contract. The providers are captured once, through the constructor or
 * the static create factory, and held in final fields. Each injectMembers call then asks every
 * provider for a value and writes it into the matching package-visible field of the given service.
 * The static inject methods are public and take the instance and the value directly, so a single
 * field can also be set without building the whole injector. The injector holds no state besides
 * the providers, so one injector can fill many service instances.
 */
package com.garvidor.library;

import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.firebase.FirebaseMessagingManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.messages.RichMessageFactory;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.NotificationConfigManager;
import com.garvidor.library.notifications.NotificationDataProvider;
import com.garvidor.library.registration.Registration;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.xmpp.SmackConfigManager;
import com.garvidor.library.xmpp.UnackedOpenMessageManager;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppErrorManager;
import com.garvidor.library.xmpp.XmppOpenMessageManager;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;
import com.garvidor.library.xmpp.XmppSentMessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingService_MembersInjector
    implements MembersInjector<MessagingService> {
  /**
   * Providers are stored rather than their values, so each injectMembers call gets whatever get()
   * returns at that moment. Whether that is a shared object or a new one depends on the binding's
   * scope, which this class does not decide.
   */
  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityStatusManager> connectivityProvider;

  private final Provider<NotificationConfigManager> notificationConfigManagerProvider;

  /**
   * Holds a Provider that yields a NotificationDataProvider, not the data provider itself;
   * injectMembers calls get() on it like on every other field here.
   */
  private final Provider<NotificationDataProvider> notificationDataProvider;

  private final Provider<Registration> registrationProvider;

  private final Provider<RichMessageFactory> messageFactoryProvider;

  private final Provider<SmackConfigManager> smackConfigManagerProvider;

  private final Provider<XmppErrorManager> xmppErrorManagerProvider;

  private final Provider<XmppOpenMessageManager> openMessageManagerProvider;

  private final Provider<XmppReceivedMessageManager> receivedMessageManagerProvider;

  private final Provider<FirebaseMessagingManager> fcmMessagingManagerProvider;

  private final Provider<IGarvidorDatabase> dbManagerProvider;

  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private final Provider<UnackedOpenMessageManager> unackedOpenMessageManagerProvider;

  private final Provider<GarvidorNotificationManager> notificationManagerProvider;

  private final Provider<XmppSentMessageManager> sentMessageManagerProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  /**
   * Each argument is stored exactly as given, with no null check, so a null provider only fails
   * later with a NullPointerException when injectMembers calls get() on it. All eighteen parameter
   * types differ, so passing the arguments in the wrong order fails to compile rather than mixing
   * up fields.
   */
  public MessagingService_MembersInjector(
      Provider<StorageManager> storageManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityStatusManager> connectivityProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider,
      Provider<Registration> registrationProvider,
      Provider<RichMessageFactory> messageFactoryProvider,
      Provider<SmackConfigManager> smackConfigManagerProvider,
      Provider<XmppErrorManager> xmppErrorManagerProvider,
      Provider<XmppOpenMessageManager> openMessageManagerProvider,
      Provider<XmppReceivedMessageManager> receivedMessageManagerProvider,
      Provider<FirebaseMessagingManager> fcmMessagingManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<UnackedOpenMessageManager> unackedOpenMessageManagerProvider,
      Provider<GarvidorNotificationManager> notificationManagerProvider,
      Provider<XmppSentMessageManager> sentMessageManagerProvider,
      Provider<IIntentManager> intentManagerProvider) {
    this.storageManagerProvider = storageManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityProvider = connectivityProvider;
    this.notificationConfigManagerProvider = notificationConfigManagerProvider;
    this.notificationDataProvider = notificationDataProvider;
    this.registrationProvider = registrationProvider;
    this.messageFactoryProvider = messageFactoryProvider;
    this.smackConfigManagerProvider = smackConfigManagerProvider;
    this.xmppErrorManagerProvider = xmppErrorManagerProvider;
    this.openMessageManagerProvider = openMessageManagerProvider;
    this.receivedMessageManagerProvider = receivedMessageManagerProvider;
    this.fcmMessagingManagerProvider = fcmMessagingManagerProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.unackedOpenMessageManagerProvider = unackedOpenMessageManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.sentMessageManagerProvider = sentMessageManagerProvider;
    this.intentManagerProvider = intentManagerProvider;
  }

  /**
   * Static factory with the same eighteen parameters in the same order as the constructor. It
   * returns the injector typed as the MembersInjector interface, so callers depend only on that
   * contract.
   */
  public static MembersInjector<MessagingService> create(
      Provider<StorageManager> storageManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityStatusManager> connectivityProvider,
      Provider<NotificationConfigManager> notificationConfigManagerProvider,
      Provider<NotificationDataProvider> notificationDataProvider,
      Provider<Registration> registrationProvider,
      Provider<RichMessageFactory> messageFactoryProvider,
      Provider<SmackConfigManager> smackConfigManagerProvider,
      Provider<XmppErrorManager> xmppErrorManagerProvider,
      Provider<XmppOpenMessageManager> openMessageManagerProvider,
      Provider<XmppReceivedMessageManager> receivedMessageManagerProvider,
      Provider<FirebaseMessagingManager> fcmMessagingManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<UnackedOpenMessageManager> unackedOpenMessageManagerProvider,
      Provider<GarvidorNotificationManager> notificationManagerProvider,
      Provider<XmppSentMessageManager> sentMessageManagerProvider,
      Provider<IIntentManager> intentManagerProvider) {
    return new MessagingService_MembersInjector(storageManagerProvider, userManagerProvider, connectivityProvider, notificationConfigManagerProvider, notificationDataProvider, registrationProvider, messageFactoryProvider, smackConfigManagerProvider, xmppErrorManagerProvider, openMessageManagerProvider, receivedMessageManagerProvider, fcmMessagingManagerProvider, dbManagerProvider, xmppConnectionManagerProvider, unackedOpenMessageManagerProvider, notificationManagerProvider, sentMessageManagerProvider, intentManagerProvider);
  }

  /**
   * Calls get() on all eighteen providers in field order and writes each result through the
   * matching static inject method. If a provider's get() throws, the sequence stops: fields before
   * it are set and fields after it keep their old values. For example, if the Registration
   * provider threw, storageManager through notificationDataProvider would be filled, while
   * messageFactory onward would stay as they were.
   */
  @Override
  public void injectMembers(MessagingService instance) {
    // The assignments are independent of each other, so their order only matters when some
    // provider's get() has side effects. A null instance fails here, on the first setter.
    injectStorageManager(instance, storageManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
    injectNotificationConfigManager(instance, notificationConfigManagerProvider.get());
    injectNotificationDataProvider(instance, notificationDataProvider.get());
    injectRegistration(instance, registrationProvider.get());
    injectMessageFactory(instance, messageFactoryProvider.get());
    injectSmackConfigManager(instance, smackConfigManagerProvider.get());
    injectXmppErrorManager(instance, xmppErrorManagerProvider.get());
    injectOpenMessageManager(instance, openMessageManagerProvider.get());
    injectReceivedMessageManager(instance, receivedMessageManagerProvider.get());
    injectFcmMessagingManager(instance, fcmMessagingManagerProvider.get());
    injectDbManager(instance, dbManagerProvider.get());
    injectXmppConnectionManager(instance, xmppConnectionManagerProvider.get());
    injectUnackedOpenMessageManager(instance, unackedOpenMessageManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectSentMessageManager(instance, sentMessageManagerProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
  }

  /**
   * Writes the field directly, so storageManager on MessagingService must stay non-private and in
   * this package. Making it private would stop this assignment from compiling; the same holds for
   * every static setter below.
   */
  public static void injectStorageManager(MessagingService instance, StorageManager storageManager) {
    instance.storageManager = storageManager;
  }

  public static void injectUserManager(MessagingService instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Sets the service's connectivity field from a ConnectivityStatusManager; the field name is
   * shorter than the type, matching the provider field connectivityProvider.
   */
  public static void injectConnectivity(MessagingService instance,
      ConnectivityStatusManager connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectNotificationConfigManager(MessagingService instance,
      NotificationConfigManager notificationConfigManager) {
    instance.notificationConfigManager = notificationConfigManager;
  }

  public static void injectNotificationDataProvider(MessagingService instance,
      NotificationDataProvider notificationDataProvider) {
    instance.notificationDataProvider = notificationDataProvider;
  }

  /**
   * Overwrites any Registration already on the instance; calling injectMembers twice replaces
   * every field with fresh get() results.
   */
  public static void injectRegistration(MessagingService instance, Registration registration) {
    instance.registration = registration;
  }

  public static void injectMessageFactory(MessagingService instance,
      RichMessageFactory messageFactory) {
    instance.messageFactory = messageFactory;
  }

  public static void injectSmackConfigManager(MessagingService instance,
      SmackConfigManager smackConfigManager) {
    instance.smackConfigManager = smackConfigManager;
  }

  public static void injectXmppErrorManager(MessagingService instance,
      XmppErrorManager xmppErrorManager) {
    instance.xmppErrorManager = xmppErrorManager;
  }

  public static void injectOpenMessageManager(MessagingService instance,
      XmppOpenMessageManager openMessageManager) {
    instance.openMessageManager = openMessageManager;
  }

  public static void injectReceivedMessageManager(MessagingService instance,
      XmppReceivedMessageManager receivedMessageManager) {
    instance.receivedMessageManager = receivedMessageManager;
  }

  public static void injectFcmMessagingManager(MessagingService instance,
      FirebaseMessagingManager fcmMessagingManager) {
    instance.fcmMessagingManager = fcmMessagingManager;
  }

  /**
   * The field is typed as the IGarvidorDatabase interface, so whatever implementation is bound to
   * that interface ends up here.
   */
  public static void injectDbManager(MessagingService instance, IGarvidorDatabase dbManager) {
    instance.dbManager = dbManager;
  }

  public static void injectXmppConnectionManager(MessagingService instance,
      XmppConnectionManager xmppConnectionManager) {
    instance.xmppConnectionManager = xmppConnectionManager;
  }

  /**
   * Independent of injectOpenMessageManager: the unacked and open message managers are separate
   * types with separate providers and fields.
   */
  public static void injectUnackedOpenMessageManager(MessagingService instance,
      UnackedOpenMessageManager unackedOpenMessageManager) {
    instance.unackedOpenMessageManager = unackedOpenMessageManager;
  }

  public static void injectNotificationManager(MessagingService instance,
      GarvidorNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectSentMessageManager(MessagingService instance,
      XmppSentMessageManager sentMessageManager) {
    instance.sentMessageManager = sentMessageManager;
  }

  /**
   * Last field written by injectMembers, so only after that call returns have all eighteen fields
   * been assigned.
   */
  public static void injectIntentManager(MessagingService instance, IIntentManager intentManager) {
    instance.intentManager = intentManager;
  }
}
