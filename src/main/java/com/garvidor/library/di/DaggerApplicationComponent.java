/*
 * Builds the library's shared objects from one application context and hands them to Android
 * components and views that cannot be constructor-injected. The builder takes a non-null context.
 * The constructor stores it and links a chain of providers, and each inject method sets fields on
 * an object that already exists. Providers wrapped by DoubleCheck build their object on the first
 * get() and return that same object afterwards, so everything injected through one component
 * shares one storage manager, database, XMPP managers and notification manager. A few providers
 * are left unwrapped and build a fresh object on each request, and nothing is constructed until
 * some get() first asks for it.
 */
package com.garvidor.library.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.garvidor.library.Garvidor;
import com.garvidor.library.GarvidorRecyclerViewAdapter;
import com.garvidor.library.GarvidorRecyclerViewAdapter_MembersInjector;
import com.garvidor.library.Garvidor_MembersInjector;
import com.garvidor.library.InternalReceiver;
import com.garvidor.library.InternalReceiver_MembersInjector;
import com.garvidor.library.MessagingService;
import com.garvidor.library.MessagingService_MembersInjector;
import com.garvidor.library.SendFieldView;
import com.garvidor.library.SendFieldView_MembersInjector;
import com.garvidor.library.SystemBootStartup;
import com.garvidor.library.SystemBootStartup_MembersInjector;
import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.connection.ConnectivityStatusManager_Factory;
import com.garvidor.library.firebase.GarvidorFirebaseMessagingService;
import com.garvidor.library.firebase.GarvidorFirebaseMessagingService_MembersInjector;
import com.garvidor.library.firebase.FirebaseMessagingManager;
import com.garvidor.library.firebase.FirebaseMessagingManager_Factory;
import com.garvidor.library.jobs.UpdateFirebaseTokenJobService;
import com.garvidor.library.jobs.UpdateFirebaseTokenJobService_MembersInjector;
import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.SenderValidator;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.managers.UserManager_Factory;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.manifest.ManifestManager_Factory;
import com.garvidor.library.messages.RichMessageFactory;
import com.garvidor.library.messages.RichMessageFactory_Factory;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.ModalNotification;
import com.garvidor.library.notifications.ModalNotification_Factory;
import com.garvidor.library.notifications.NotificationConfigManager;
import com.garvidor.library.notifications.NotificationConfigManager_Factory;
import com.garvidor.library.notifications.NotificationDataProvider;
import com.garvidor.library.notifications.NotificationDataProvider_Factory;
import com.garvidor.library.notifications.ReloginNotification;
import com.garvidor.library.notifications.ReloginNotification_Factory;
import com.garvidor.library.notifications.StatusBarNotification;
import com.garvidor.library.notifications.StatusBarNotification_Factory;
import com.garvidor.library.registration.Registration;
import com.garvidor.library.registration.Registration_Factory;
import com.garvidor.library.storage.AttachmentManager;
import com.garvidor.library.storage.AttachmentManager_Factory;
import com.garvidor.library.storage.DbManager;
import com.garvidor.library.storage.DbManager_Factory;
import com.garvidor.library.storage.DbOpenHelper;
import com.garvidor.library.storage.DbOpenHelper_Factory;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.time.AccurateTimeProvider;
import com.garvidor.library.time.AccurateTimeProvider_Factory;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.util.DeviceProvider;
import com.garvidor.library.util.ResourceProvider;
import com.garvidor.library.util.ResourceProvider_Factory;
import com.garvidor.library.util.SystemUtils;
import com.garvidor.library.util.UnitConverter;
import com.garvidor.library.xmpp.IMessageSender;
import com.garvidor.library.xmpp.SmackConfigManager;
import com.garvidor.library.xmpp.SmackConfigManager_Factory;
import com.garvidor.library.xmpp.UnackedOpenMessageManager;
import com.garvidor.library.xmpp.UnackedOpenMessageManager_Factory;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppConnectionManager_Factory;
import com.garvidor.library.xmpp.XmppErrorManager;
import com.garvidor.library.xmpp.XmppErrorManager_Factory;
import com.garvidor.library.xmpp.XmppOpenMessageManager;
import com.garvidor.library.xmpp.XmppOpenMessageManager_Factory;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;
import com.garvidor.library.xmpp.XmppReceivedMessageManager_Factory;
import com.garvidor.library.xmpp.XmppSentMessageManager;
import com.garvidor.library.xmpp.XmppSentMessageManager_Factory;
import com.garvidor.library.xmpp.utils.JidEncoder;
import com.garvidor.library.xmpp.utils.JidEncoder_Factory;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Raw context kept for the two helpers that construct notification objects directly instead of
   * going through applicationContextProvider.
   */
  private final Context applicationContext;

  /**
   * The same context wrapped by InstanceFactory so that factories can take it as a Provider; every
   * get() returns the one instance passed to the constructor.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * One of two separate SharedPreferences bindings from different module methods: this one feeds
   * only the storage manager, while provideUnconfirmedSPProvider goes only to
   * XmppSentMessageManager.
   */
  private Provider<SharedPreferences> providePreferenceManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<StorageManager> provideStorageManagerProvider;

  private Provider<DbOpenHelper> dbOpenHelperProvider;

  private Provider<DbManager> dbManagerProvider;

  private Provider<IGarvidorDatabase> providesDbManagerProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<String> providePackageNameProvider;

  private Provider<SystemUtils> provideManifestUtilsProvider;

  private Provider<ManifestManager> manifestManagerProvider;

  private Provider<DeviceProvider> provideDeviceProvider;

  private Provider<IApiClient> provideApiManagerProvider;

  private Provider<SenderValidator> provideSenderValidatorProvider;

  private Provider<BrandDomainManager> providesBrandDomainManagerProvider;

  private Provider<JidEncoder> jidEncoderProvider;

  private Provider<IIntentManager> provideIntentManagerProvider;

  private Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private Provider<Registration> registrationProvider;

  private Provider<SharedPreferences> provideUnconfirmedSPProvider;

  private Provider<XmppSentMessageManager> xmppSentMessageManagerProvider;

  private Provider<NotificationConfigManager> notificationConfigManagerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<NotificationDataProvider> notificationDataProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  private Provider<AccurateTimeProvider> accurateTimeProvider;

  private Provider<ITimeProvider> provideTimeProvider;

  private Provider<RichMessageFactory> richMessageFactoryProvider;

  private Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider;

  private Provider<ReloginNotification> reloginNotificationProvider;

  private Provider<StatusBarNotification> statusBarNotificationProvider;

  private Provider<ModalNotification> modalNotificationProvider;

  private Provider<GarvidorNotificationManager> provideIPMessageNotificationManagerProvider;

  private Provider<FirebaseMessagingManager> firebaseMessagingManagerProvider;

  private Provider<ConnectivityStatusManager> connectivityStatusManagerProvider;

  private Provider<SmackConfigManager> smackConfigManagerProvider;

  private Provider<XmppErrorManager> xmppErrorManagerProvider;

  private Provider<XmppOpenMessageManager> xmppOpenMessageManagerProvider;

  private Provider<UnackedOpenMessageManager> unackedOpenMessageManagerProvider;

  private Provider<UnitConverter> provideUnitConverterProvider;

  private Provider<IMessageSender> provideMessageSenderProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that the
   * context is non-null.
   */
  private DaggerApplicationComponent(Context applicationContextParam) {
    this.applicationContext = applicationContextParam;
    // Runs before the constructor returns, so every provider field is assigned before any inject
    // method can read it.
    initialize(applicationContextParam);

  }

  /**
   * Each builder yields a separate component with its own cached singletons; two components built
   * from the same context share no instances.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new StatusBarNotification on each call, matching the unscoped provider above. The
   * Garvidor instance therefore gets its own object, distinct from any the notification manager
   * obtains; its collaborators are the shared singletons.
   */
  private StatusBarNotification getStatusBarNotification() {
    return new StatusBarNotification(applicationContext, notificationConfigManagerProvider.get(), provideNotificationManagerProvider.get(), manifestManagerProvider.get(), notificationDataProvider.get());
  }

  /**
   * Like the status bar helper, this constructs a new ModalNotification on every call rather than
   * reading modalNotificationProvider; only Garvidor injection uses it.
   */
  private ModalNotification getModalNotification() {
    return new ModalNotification(applicationContext, notificationConfigManagerProvider.get(), notificationDataProvider.get(), manifestManagerProvider.get());
  }

  /**
   * Calls the module's static method directly on the cached AccurateTimeProvider instead of going
   * through provideTimeProvider; both paths run the same module method over the same
   * AccurateTimeProvider.
   */
  private ITimeProvider getITimeProvider() {
    return UtilsModule_ProvideTimeProviderFactory.provideTimeProvider(accurateTimeProvider.get());
  }

  /**
   * Links providers in dependency order. Each factory captures the provider fields it needs at the
   * moment it is created, so a field must be assigned before it is passed on, and moving a line
   * above one it reads would hand that factory a null provider. DoubleCheck.provider makes the
   * first get() build the object under a lock and cache it, and later calls return the cached
   * instance.
   */
  private void initialize(final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.providePreferenceManagerProvider = DoubleCheck.provider(StorageModule_ProvidePreferenceManagerFactory.create(applicationContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(UtilsModule_ProvideGsonFactory.create());
    this.provideStorageManagerProvider = DoubleCheck.provider(StorageModule_ProvideStorageManagerFactory.create(providePreferenceManagerProvider, provideGsonProvider));
    this.dbOpenHelperProvider = DoubleCheck.provider(DbOpenHelper_Factory.create(applicationContextProvider));
    this.dbManagerProvider = DoubleCheck.provider(DbManager_Factory.create(dbOpenHelperProvider));
    // DbManager and IGarvidorDatabase come from separate providers, but this one wraps the
    // DbManager singleton, so everything injected with IGarvidorDatabase goes through one shared
    // DbOpenHelper.
    this.providesDbManagerProvider = DoubleCheck.provider(StorageModule_ProvidesDbManagerFactory.create(dbManagerProvider));
    // Example: the first userManagerProvider.get() finds nothing cached, so the factory builds the
    // storage manager if needed (which first needs the preferences and Gson) and the database
    // (DbManager, which needs DbOpenHelper), then constructs and caches the UserManager; any later
    // get() from any inject method returns that same object.
    this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create(provideStorageManagerProvider, providesDbManagerProvider));
    this.providePackageManagerProvider = DoubleCheck.provider(AndroidModule_ProvidePackageManagerFactory.create(applicationContextProvider));
    this.providePackageNameProvider = DoubleCheck.provider(AndroidModule_ProvidePackageNameFactory.create(applicationContextProvider));
    this.provideManifestUtilsProvider = DoubleCheck.provider(UtilsModule_ProvideManifestUtilsFactory.create(providePackageManagerProvider, providePackageNameProvider));
    this.manifestManagerProvider = DoubleCheck.provider(ManifestManager_Factory.create(providePackageManagerProvider, providePackageNameProvider, provideManifestUtilsProvider));
    this.provideDeviceProvider = DoubleCheck.provider(ProvidersModule_ProvideDeviceProviderFactory.create());
    this.provideApiManagerProvider = DoubleCheck.provider(ManagersModule_ProvideApiManagerFactory.create(provideGsonProvider, provideDeviceProvider));
    this.provideSenderValidatorProvider = DoubleCheck.provider(ManagersModule_ProvideSenderValidatorFactory.create(provideGsonProvider));
    this.providesBrandDomainManagerProvider = DoubleCheck.provider(ManagersModule_ProvidesBrandDomainManagerFactory.create(provideStorageManagerProvider));
    this.jidEncoderProvider = DoubleCheck.provider(JidEncoder_Factory.create());
    this.provideIntentManagerProvider = DoubleCheck.provider(ManagersModule_ProvideIntentManagerFactory.create(applicationContextProvider));
    // This single connection manager is shared by registration, the sent, received and open
    // message managers, the error manager, the unacked manager and the notification manager, so
    // all of them must be created after it in this list.
    this.xmppConnectionManagerProvider = DoubleCheck.provider(XmppConnectionManager_Factory.create(provideSenderValidatorProvider, userManagerProvider, providesBrandDomainManagerProvider, jidEncoderProvider, provideIntentManagerProvider));
    this.registrationProvider = DoubleCheck.provider(Registration_Factory.create(userManagerProvider, manifestManagerProvider, provideApiManagerProvider, provideStorageManagerProvider, xmppConnectionManagerProvider, providesBrandDomainManagerProvider, provideIntentManagerProvider, applicationContextProvider));
    this.provideUnconfirmedSPProvider = DoubleCheck.provider(StorageModule_ProvideUnconfirmedSPFactory.create(applicationContextProvider));
    this.xmppSentMessageManagerProvider = DoubleCheck.provider(XmppSentMessageManager_Factory.create(xmppConnectionManagerProvider, providesDbManagerProvider, provideIntentManagerProvider, provideUnconfirmedSPProvider, userManagerProvider, provideApiManagerProvider));
    this.notificationConfigManagerProvider = DoubleCheck.provider(NotificationConfigManager_Factory.create(provideStorageManagerProvider));
    this.provideNotificationManagerProvider = DoubleCheck.provider(ManagersModule_ProvideNotificationManagerFactory.create(applicationContextProvider));
    this.resourceProvider = DoubleCheck.provider(ResourceProvider_Factory.create(applicationContextProvider));
    this.notificationDataProvider = DoubleCheck.provider(NotificationDataProvider_Factory.create(resourceProvider));
    this.attachmentManagerProvider = DoubleCheck.provider(AttachmentManager_Factory.create(applicationContextProvider));
    this.accurateTimeProvider = DoubleCheck.provider(AccurateTimeProvider_Factory.create(applicationContextProvider));
    // Not wrapped in DoubleCheck: each get() runs the module method again, always with the one
    // cached AccurateTimeProvider.
    this.provideTimeProvider = UtilsModule_ProvideTimeProviderFactory.create(accurateTimeProvider);
    this.richMessageFactoryProvider = DoubleCheck.provider(RichMessageFactory_Factory.create(attachmentManagerProvider, provideTimeProvider));
    this.xmppReceivedMessageManagerProvider = DoubleCheck.provider(XmppReceivedMessageManager_Factory.create(richMessageFactoryProvider, xmppConnectionManagerProvider, providesDbManagerProvider, provideIntentManagerProvider, provideTimeProvider));
    // These three notification providers are not wrapped in DoubleCheck, so every get() constructs
    // a new notification object, while the collaborators each one receives are the shared
    // singletons.
    this.reloginNotificationProvider = ReloginNotification_Factory.create(applicationContextProvider, notificationConfigManagerProvider, notificationDataProvider, provideNotificationManagerProvider);
    this.statusBarNotificationProvider = StatusBarNotification_Factory.create(applicationContextProvider, notificationConfigManagerProvider, provideNotificationManagerProvider, manifestManagerProvider, notificationDataProvider);
    this.modalNotificationProvider = ModalNotification_Factory.create(applicationContextProvider, notificationConfigManagerProvider, notificationDataProvider, manifestManagerProvider);
    this.provideIPMessageNotificationManagerProvider = DoubleCheck.provider(ManagersModule_ProvideIPMessageNotificationManagerFactory.create(xmppReceivedMessageManagerProvider, xmppConnectionManagerProvider, reloginNotificationProvider, provideStorageManagerProvider, statusBarNotificationProvider, modalNotificationProvider));
    this.firebaseMessagingManagerProvider = DoubleCheck.provider(FirebaseMessagingManager_Factory.create(applicationContextProvider));
    this.connectivityStatusManagerProvider = DoubleCheck.provider(ConnectivityStatusManager_Factory.create(applicationContextProvider, provideIntentManagerProvider));
    this.smackConfigManagerProvider = DoubleCheck.provider(SmackConfigManager_Factory.create());
    this.xmppErrorManagerProvider = DoubleCheck.provider(XmppErrorManager_Factory.create(xmppConnectionManagerProvider, provideStorageManagerProvider, userManagerProvider, connectivityStatusManagerProvider, provideIntentManagerProvider));
    this.xmppOpenMessageManagerProvider = DoubleCheck.provider(XmppOpenMessageManager_Factory.create(xmppConnectionManagerProvider, providesDbManagerProvider, provideTimeProvider));
    this.unackedOpenMessageManagerProvider = DoubleCheck.provider(UnackedOpenMessageManager_Factory.create(providesDbManagerProvider, xmppConnectionManagerProvider, xmppOpenMessageManagerProvider));
    this.provideUnitConverterProvider = DoubleCheck.provider(AndroidModule_ProvideUnitConverterFactory.create(applicationContextProvider));
    // The sender given to SendFieldView is built on the shared XmppSentMessageManager, so views
    // send through the same manager that Garvidor and MessagingService receive.
    this.provideMessageSenderProvider = DoubleCheck.provider(ProvidersModule_ProvideMessageSenderFactory.create(xmppSentMessageManagerProvider));
  }

  /**
   * Each public inject method hands off to a private one that sets fields on an object the caller
   * already created; the target's fields stay unset until it has been passed here.
   */
  @Override
  public void inject(Garvidor garvidor) {
    injectGarvidor(garvidor);
  }

  @Override
  public void inject(MessagingService messagingService) {
    injectMessagingService(messagingService);
  }

  @Override
  public void inject(UpdateFirebaseTokenJobService updateFirebaseTokenJobService) {
    injectUpdateFirebaseTokenJobService(updateFirebaseTokenJobService);
  }

  @Override
  public void inject(SystemBootStartup systemBootStartup) {
    injectSystemBootStartup(systemBootStartup);
  }

  @Override
  public void inject(GarvidorFirebaseMessagingService garvidorFirebaseMessagingService) {
    injectGarvidorFirebaseMessagingService(garvidorFirebaseMessagingService);
  }

  @Override
  public void inject(InternalReceiver internalReceiver) {
    injectInternalReceiver(internalReceiver);
  }

  @Override
  public void inject(GarvidorRecyclerViewAdapter garvidorRecyclerViewAdapter) {
    injectGarvidorRecyclerViewAdapter(garvidorRecyclerViewAdapter);
  }

  @Override
  public void inject(SendFieldView sendFieldView) {
    injectSendFieldView(sendFieldView);
  }

  /**
   * No fields are set, and the argument is left as it is.
   */
  @Override
  public void inject(ITimeProvider iTimeProvider) {

  }

  /**
   * The first call here can build most of the graph: registrationProvider.get() alone pulls the
   * user, manifest, API client, storage, XMPP connection, brand domain and intent managers if they
   * are not cached yet. The two notification objects are new on each call, while the notification
   * manager passed afterwards is the shared singleton.
   */
  private Garvidor injectGarvidor(Garvidor instance) {
    Garvidor_MembersInjector.injectStorageManager(instance, provideStorageManagerProvider.get());
    Garvidor_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    Garvidor_MembersInjector.injectSystemUtils(instance, provideManifestUtilsProvider.get());
    Garvidor_MembersInjector.injectManifestManager(instance, manifestManagerProvider.get());
    Garvidor_MembersInjector.injectDbManager(instance, providesDbManagerProvider.get());
    Garvidor_MembersInjector.injectRegistration(instance, registrationProvider.get());
    Garvidor_MembersInjector.injectXmppConnectionManager(instance, xmppConnectionManagerProvider.get());
    Garvidor_MembersInjector.injectXmppSentMessageManager(instance, xmppSentMessageManagerProvider.get());
    Garvidor_MembersInjector.injectIntentManager(instance, provideIntentManagerProvider.get());
    Garvidor_MembersInjector.injectStatusBarNotification(instance, getStatusBarNotification());
    Garvidor_MembersInjector.injectModalNotification(instance, getModalNotification());
    Garvidor_MembersInjector.injectNotificationManager(instance, provideIPMessageNotificationManagerProvider.get());
    Garvidor_MembersInjector.injectFcmMessagingManager(instance, firebaseMessagingManagerProvider.get());
    return instance;
  }

  /**
   * The service receives the same singletons as the Garvidor instance (storage, user,
   * registration, XMPP managers), so state changed through one is visible through the other.
   */
  private MessagingService injectMessagingService(MessagingService instance) {
    MessagingService_MembersInjector.injectStorageManager(instance, provideStorageManagerProvider.get());
    MessagingService_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    // The connectivity manager given here is the same singleton XmppErrorManager was built with,
    // so both see one connectivity state.
    MessagingService_MembersInjector.injectConnectivity(instance, connectivityStatusManagerProvider.get());
    MessagingService_MembersInjector.injectNotificationConfigManager(instance, notificationConfigManagerProvider.get());
    MessagingService_MembersInjector.injectNotificationDataProvider(instance, notificationDataProvider.get());
    MessagingService_MembersInjector.injectRegistration(instance, registrationProvider.get());
    MessagingService_MembersInjector.injectMessageFactory(instance, richMessageFactoryProvider.get());
    MessagingService_MembersInjector.injectSmackConfigManager(instance, smackConfigManagerProvider.get());
    MessagingService_MembersInjector.injectXmppErrorManager(instance, xmppErrorManagerProvider.get());
    MessagingService_MembersInjector.injectOpenMessageManager(instance, xmppOpenMessageManagerProvider.get());
    MessagingService_MembersInjector.injectReceivedMessageManager(instance, xmppReceivedMessageManagerProvider.get());
    MessagingService_MembersInjector.injectFcmMessagingManager(instance, firebaseMessagingManagerProvider.get());
    MessagingService_MembersInjector.injectDbManager(instance, providesDbManagerProvider.get());
    MessagingService_MembersInjector.injectXmppConnectionManager(instance, xmppConnectionManagerProvider.get());
    MessagingService_MembersInjector.injectUnackedOpenMessageManager(instance, unackedOpenMessageManagerProvider.get());
    MessagingService_MembersInjector.injectNotificationManager(instance, provideIPMessageNotificationManagerProvider.get());
    MessagingService_MembersInjector.injectSentMessageManager(instance, xmppSentMessageManagerProvider.get());
    MessagingService_MembersInjector.injectIntentManager(instance, provideIntentManagerProvider.get());
    return instance;
  }

  /**
   * Gets the same Registration and UserManager singletons that Garvidor and MessagingService get,
   * so work done here sees the registration and user state those components share.
   */
  private UpdateFirebaseTokenJobService injectUpdateFirebaseTokenJobService(
      UpdateFirebaseTokenJobService instance) {
    UpdateFirebaseTokenJobService_MembersInjector.injectRegistration(instance, registrationProvider.get());
    UpdateFirebaseTokenJobService_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  /**
   * Only the intent manager is needed; getting it builds at most that one singleton, from the
   * application context.
   */
  private SystemBootStartup injectSystemBootStartup(SystemBootStartup instance) {
    SystemBootStartup_MembersInjector.injectIntentManager(instance, provideIntentManagerProvider.get());
    return instance;
  }

  private GarvidorFirebaseMessagingService injectGarvidorFirebaseMessagingService(
      GarvidorFirebaseMessagingService instance) {
    GarvidorFirebaseMessagingService_MembersInjector.injectIntentManager(instance, provideIntentManagerProvider.get());
    // Receives the platform NotificationManager, not the library's GarvidorNotificationManager
    // that Garvidor and MessagingService get.
    GarvidorFirebaseMessagingService_MembersInjector.injectNotificationManager(instance, provideNotificationManagerProvider.get());
    GarvidorFirebaseMessagingService_MembersInjector.injectNotificationConfigManager(instance, notificationConfigManagerProvider.get());
    GarvidorFirebaseMessagingService_MembersInjector.injectNotificationDataProvider(instance, notificationDataProvider.get());
    return instance;
  }

  /**
   * The database comes through the shared IGarvidorDatabase binding, so it uses the same
   * DbOpenHelper as every other consumer; the time provider comes through getITimeProvider rather
   * than the provider field.
   */
  private InternalReceiver injectInternalReceiver(InternalReceiver instance) {
    InternalReceiver_MembersInjector.injectDb(instance, providesDbManagerProvider.get());
    InternalReceiver_MembersInjector.injectIntentManager(instance, provideIntentManagerProvider.get());
    InternalReceiver_MembersInjector.injectTimeProvider(instance, getITimeProvider());
    return instance;
  }

  /**
   * The open message manager set here is the same singleton MessagingService receives, so messages
   * it tracks through one are visible through the other.
   */
  private GarvidorRecyclerViewAdapter injectGarvidorRecyclerViewAdapter(
      GarvidorRecyclerViewAdapter instance) {
    GarvidorRecyclerViewAdapter_MembersInjector.injectDb(instance, providesDbManagerProvider.get());
    GarvidorRecyclerViewAdapter_MembersInjector.injectUnitConverter(instance, provideUnitConverterProvider.get());
    GarvidorRecyclerViewAdapter_MembersInjector.injectOpenMessageManager(instance, xmppOpenMessageManagerProvider.get());
    GarvidorRecyclerViewAdapter_MembersInjector.injectTimeProvider(instance, getITimeProvider());
    return instance;
  }

  private SendFieldView injectSendFieldView(SendFieldView instance) {
    // The first get() for the sender builds the sent message manager and, if not cached yet, its
    // connection manager, database, intent manager, second preferences, user manager and API
    // client.
    SendFieldView_MembersInjector.injectSender(instance, provideMessageSenderProvider.get());
    return instance;
  }

  /**
   * Collects the one required input. build() may be called more than once, and each call yields a
   * new component with its own singletons.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    /**
     * Null until applicationContext(...) is called; build() checks it before use.
     */
    private Context applicationContext;

    @Override
    public Builder applicationContext(Context applicationContext) {
      // Rejects null at once with a NullPointerException, so the failure points at the caller
      // instead of at a later injection.
      this.applicationContext = Preconditions.checkNotNull(applicationContext);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException naming Context if applicationContext(...) was never called,
      // because the field is then still null.
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      return new DaggerApplicationComponent(applicationContext);
    }
  }
}
