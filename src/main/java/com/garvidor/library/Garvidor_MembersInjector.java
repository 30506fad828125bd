/*
 * Dagger members injector for Garvidor. It keeps thirteen providers, handed in once through the
 * constructor or the static create factory, and resolves none of them until injectMembers runs.
 * Each injectMembers call asks every provider for a value and passes it to a static inject method
 * that assigns exactly one field. Those static methods can also be called on their own to set a
 * single field without touching the other twelve.
 */
package com.garvidor.library;

import com.garvidor.library.firebase.FirebaseMessagingManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.ModalNotification;
import com.garvidor.library.notifications.StatusBarNotification;
import com.garvidor.library.registration.Registration;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.util.SystemUtils;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppSentMessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the thirteen dependency fields of a Garvidor instance. It writes the fields directly, so
 * they must stay non-private and in this package. Renaming a field requires changing the matching
 * inject method.
 */
public final class Garvidor_MembersInjector implements MembersInjector<Garvidor> {
  /**
   * Providers are stored instead of resolved values. get() therefore runs on every injectMembers
   * call, and whether two Garvidor instances share an object depends on the scope bound to each
   * provider.
   */
  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SystemUtils> systemUtilsProvider;

  private final Provider<ManifestManager> manifestManagerProvider;

  /**
   * Typed by the IGarvidorDatabase interface, so the concrete database injected into Garvidor is
   * whatever the binding for that interface supplies.
   */
  private final Provider<IGarvidorDatabase> dbManagerProvider;

  private final Provider<Registration> registrationProvider;

  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private final Provider<XmppSentMessageManager> xmppSentMessageManagerProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  private final Provider<StatusBarNotification> statusBarNotificationProvider;

  private final Provider<ModalNotification> modalNotificationProvider;

  /**
   * Supplies the library's own GarvidorNotificationManager, not an Android system service.
   */
  private final Provider<GarvidorNotificationManager> notificationManagerProvider;

  private final Provider<FirebaseMessagingManager> fcmMessagingManagerProvider;

  /**
   * Only stores the references. No provider is called here, so building the injector constructs no
   * dependency, and a provider that fails will only fail later inside injectMembers.
   */
  public Garvidor_MembersInjector(
      Provider<StorageManager> storageManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SystemUtils> systemUtilsProvider,
      Provider<ManifestManager> manifestManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider,
      Provider<Registration> registrationProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<XmppSentMessageManager> xmppSentMessageManagerProvider,
      Provider<IIntentManager> intentManagerProvider,
      Provider<StatusBarNotification> statusBarNotificationProvider,
      Provider<ModalNotification> modalNotificationProvider,
      Provider<GarvidorNotificationManager> notificationManagerProvider,
      Provider<FirebaseMessagingManager> fcmMessagingManagerProvider) {
    this.storageManagerProvider = storageManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.systemUtilsProvider = systemUtilsProvider;
    this.manifestManagerProvider = manifestManagerProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.registrationProvider = registrationProvider;
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.xmppSentMessageManagerProvider = xmppSentMessageManagerProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.statusBarNotificationProvider = statusBarNotificationProvider;
    this.modalNotificationProvider = modalNotificationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.fcmMessagingManagerProvider = fcmMessagingManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the
   * MembersInjector interface, so callers don't depend on this class directly.
   */
  public static MembersInjector<Garvidor> create(
      Provider<StorageManager> storageManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SystemUtils> systemUtilsProvider,
      Provider<ManifestManager> manifestManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider,
      Provider<Registration> registrationProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<XmppSentMessageManager> xmppSentMessageManagerProvider,
      Provider<IIntentManager> intentManagerProvider,
      Provider<StatusBarNotification> statusBarNotificationProvider,
      Provider<ModalNotification> modalNotificationProvider,
      Provider<GarvidorNotificationManager> notificationManagerProvider,
      Provider<FirebaseMessagingManager> fcmMessagingManagerProvider) {
    return new Garvidor_MembersInjector(storageManagerProvider, userManagerProvider, systemUtilsProvider, manifestManagerProvider, dbManagerProvider, registrationProvider, xmppConnectionManagerProvider, xmppSentMessageManagerProvider, intentManagerProvider, statusBarNotificationProvider, modalNotificationProvider, notificationManagerProvider, fcmMessagingManagerProvider);
  }

  /**
   * Assigns the fields in declaration order, calling one provider at a time. If a provider's get()
   * throws, the fields before it are already set and the ones after it keep their previous values.
   */
  @Override
  public void injectMembers(Garvidor instance) {
    // The storage manager is resolved and assigned first. Any provider whose own construction
    // needs one of these objects will get it from its binding, not from this partly filled
    // instance.
    injectStorageManager(instance, storageManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectSystemUtils(instance, systemUtilsProvider.get());
    injectManifestManager(instance, manifestManagerProvider.get());
    injectDbManager(instance, dbManagerProvider.get());
    injectRegistration(instance, registrationProvider.get());
    injectXmppConnectionManager(instance, xmppConnectionManagerProvider.get());
    injectXmppSentMessageManager(instance, xmppSentMessageManagerProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectStatusBarNotification(instance, statusBarNotificationProvider.get());
    injectModalNotification(instance, modalNotificationProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectFcmMessagingManager(instance, fcmMessagingManagerProvider.get());
  }

  /**
   * Overwrites the field on every call with no null check, so passing null clears a previously
   * injected storage manager.
   */
  public static void injectStorageManager(Garvidor instance,
      StorageManager storageManager) {
    instance.storageManager = storageManager;
  }

  public static void injectUserManager(Garvidor instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectSystemUtils(Garvidor instance, SystemUtils systemUtils) {
    instance.systemUtils = systemUtils;
  }

  public static void injectManifestManager(Garvidor instance, ManifestManager manifestManager) {
    instance.manifestManager = manifestManager;
  }

  /**
   * Stores the interface-typed database under the field name dbManager. Garvidor's field must
   * therefore be declared as IGarvidorDatabase or a supertype for this assignment to compile.
   */
  public static void injectDbManager(Garvidor instance, IGarvidorDatabase dbManager) {
    instance.dbManager = dbManager;
  }

  public static void injectRegistration(Garvidor instance, Registration registration) {
    instance.registration = registration;
  }

  public static void injectXmppConnectionManager(Garvidor instance,
      XmppConnectionManager xmppConnectionManager) {
    instance.xmppConnectionManager = xmppConnectionManager;
  }

  public static void injectXmppSentMessageManager(Garvidor instance,
      XmppSentMessageManager xmppSentMessageManager) {
    instance.xmppSentMessageManager = xmppSentMessageManager;
  }

  public static void injectIntentManager(Garvidor instance, IIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectStatusBarNotification(Garvidor instance,
      StatusBarNotification statusBarNotification) {
    instance.statusBarNotification = statusBarNotification;
  }

  public static void injectModalNotification(Garvidor instance,
      ModalNotification modalNotification) {
    instance.modalNotification = modalNotification;
  }

  public static void injectNotificationManager(Garvidor instance,
      GarvidorNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectFcmMessagingManager(Garvidor instance,
      FirebaseMessagingManager fcmMessagingManager) {
    // Last assignment in injectMembers. When this line runs, all thirteen fields hold values from
    // this injection pass.
    instance.fcmMessagingManager = fcmMessagingManager;
  }
}
