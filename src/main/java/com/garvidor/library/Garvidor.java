/*
 * Process-wide facade that wires the messaging collaborators through a Dagger component and
 * forwards calls to them. Callers run init first: it creates the notification channels, builds the
 * component, injects the fields, and sets up logging and image loading. They then call setUser,
 * then start, which validates credentials and manifest needs before asking the intent manager to
 * start the messaging service. stop cancels pending work and shuts the service down on an io
 * thread. Settings, message queries and file sends run as RxJava chains on io and report on the
 * main thread.
 */
package com.garvidor.library;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garvidor.common.Preconditions;
import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.di.GarvidorComponent;
import com.garvidor.library.di.DaggerApplicationComponent;
import com.garvidor.library.exceptions.LibraryConfigurationException;
import com.garvidor.library.firebase.FirebaseMessagingManager;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.ModalNotification;
import com.garvidor.library.notifications.Notification;
import com.garvidor.library.notifications.StatusBarNotification;
import com.garvidor.library.registration.Registration;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.ui.UniversalImageLoaderSetup;
import com.garvidor.library.util.LoggerInitializer;
import com.garvidor.library.util.StethoInitializer;
import com.garvidor.library.util.SystemUtils;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppSentMessageManager;
import com.google.android.gms.common.util.Strings;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.jivesoftware.smack.util.StringUtils;

import timber.log.Timber;

/**
 * This is the first class you need to obtain to achieve Garvidor functionality. By getting a reference
 * to the singleton, you get a bunch of methods made available.
 *
 */
public final class Garvidor implements IGarvidor {

    /**
     * Created lazily by getInstance and never reset in this class, so it lives as long as the
     * process.
     */
    private static Garvidor instance;
    /**
     * Application context captured by initDagger and null until then. notifyMessageOpened,
     * sendFile and the modal notification methods therefore need init first.
     */
    private Context context;
    public GarvidorComponent component;

    /**
     * Stored by setUser and handed unchanged to the messaging service on start.
     */
    private String externalIdentifier;
    private String password;
    /**
     * Set only as the last step of init; checkInitialized fails while it is false.
     */
    private boolean isInitialized;
    /**
     * True from a successful start until stop, so it reflects the request. The live connection is
     * reported by isRunning instead.
     */
    private boolean isStarted = false;

    /**
     * Only ever disposed in stop.
     */
    private Disposable ntpSyncerSubscription;

    @Inject
    IGarvidorDatabase dbManager;
    @Inject
    XmppConnectionManager xmppConnectionManager;
    @Inject
    StorageManager storageManager;
    @Inject
    GarvidorNotificationManager notificationManager;
    @Inject
    ModalNotification modalNotification;
    @Inject
    StatusBarNotification statusBarNotification;
    @Inject
    IIntentManager intentManager;
    @Inject
    FirebaseMessagingManager fcmMessagingManager;
    @Inject
    ManifestManager manifestManager;
    @Inject
    SystemUtils systemUtils;
    @Inject
    UserManager userManager;
    @Inject
    Registration registration;
    @Inject
    XmppSentMessageManager xmppSentMessageManager;


    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private Garvidor() {

    }

    /**
     * Set by init through initNotificationChannels; the getters turn null into "".
     */
    private String customChannelId = null;
    private String customChannelName = null;

    /**
     * Use this method to implement this in a Singleton fashion
     *
     * @return singleton instance obtained
     */
    public static synchronized Garvidor getInstance() {
        // Because the method is synchronized, threads racing on the first call all receive the
        // same instance.
        if (instance == null) {
            instance = new Garvidor();
        }
        return instance;
    }

    @Override
    public void init(final Context context,
                     final String channelId,
                     final String channelName,
                     final Callback<Boolean> callback) {
        // All checks run before any side effect, so a failing one happens before any channel or
        // component is created.
        Preconditions.checkNotNull(context, "Context cannot be null. Use this method in you Application class and use _this_ as Context");
        Preconditions.checkNotNull(callback, "Callback cannot be null");
        Preconditions.checkNotNull(channelId, "ChannelId cannot be null");
        Preconditions.checkNotNull(channelName, "ChannelName cannot be null");
        initNotificationChannels(context, channelId, channelName);

        // A second init reuses the existing context and component (see initDagger) but recreates
        // or updates the channels.
        initDagger(context);

        LoggerInitializer.init();

        StethoInitializer.init(context);

        UniversalImageLoaderSetup.setup(context);

        // The flag is set and the callback fires synchronously only after every setup step
        // returns; this method never calls failure.
        isInitialized = true;
        callback.success(true);
    }

    /**
     * @deprecated if you need to change AppKey, do it inside the AndroidManifest.
     */
    @Override
    @Deprecated
    public Garvidor setAppKey(final String appKey) {
        Timber.e("Deprecated method, set the Garvidor AppKey inside the AndroidManifest instead.");
        // Always throws after logging, so callers never get a value back.
        throw new RuntimeException("Deprecated method");
    }

    /**
     * @deprecated senderId is not needed anymore.
     */
    @Override
    @Deprecated
    public Garvidor setSenderId(final String senderId) {
        Timber.e("Deprecated method, senderId is not needed anymore.");
        throw new RuntimeException("Deprecated method, senderId is not needed anymore.");
    }

    /**
     * Manually set the user identifier and password, required before {@link Garvidor#start()}.
     */
    @Override
    public Garvidor setUser(final String externalIdentifier, final String password) {
        // Both values must be non-blank, so whitespace-only input is rejected. They are stored
        // exactly as given, without trimming.
        Preconditions.checkArgument(!Strings.isEmptyOrWhitespace(externalIdentifier));
        Preconditions.checkArgument(!Strings.isEmptyOrWhitespace(password));
        this.externalIdentifier = externalIdentifier;
        this.password = password;
        return this;
    }

    /**
     * This should be launched as soon as possible, get a reference to your Garvidor variable and
     * start it.
     */
    @Override
    public void start() {
        try {
            // A throw here happens before isStarted is set, so the flag stays false when the
            // checks fail.
            checkStartPrerequisites();

            isStarted = true;

            // The flag is set before the service request, so isStarted is true even while the
            // service is still starting.
            intentManager.startService(externalIdentifier, password);
        } catch (LibraryConfigurationException e) {
            // Only LibraryConfigurationException is logged and swallowed here; the caller sees it
            // only through isStarted staying false.
            Timber.e(e, "Can't start Garvidor!");
        }
    }

    private void checkStartPrerequisites() throws LibraryConfigurationException {
        checkInitialized();

        // setUser rejects blank values, so this check mainly catches a start without any setUser
        // call, where the fields are still null.
        Preconditions.checkArgument(!TextUtils.isEmpty(externalIdentifier), "Provide a valid " +
                "customer ID");
        Preconditions.checkArgument(!TextUtils.isEmpty(password), "Provide a valid " +
                "password: it cannot be empty");
        // For example, "ab" fails here, while "abc" passes.
        Preconditions.checkArgument(password.length() > 2, "Provide a valid " +
                "password: it cannot be shorter than 3 chars");

        // The FCM manifest requirements are checked on every start.
        manifestManager.checkFcmRequirements();
        // Android 9 and P Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android requires the FOREGROUND_SERVICE permission for foreground services from API
            // 28.
            manifestManager.checkRequiredPermission(Manifest.permission.FOREGROUND_SERVICE);
        }
    }

    private void checkInitialized() {
        // Guard used by the public methods that need the injected collaborators or the context.
        Preconditions.checkState(isInitialized, "Please, initialize Garvidor.");
    }


    private void initNotificationChannels(Context context, String channelId, String channelName) {
        this.customChannelId = channelId;
        this.customChannelName = channelName;
        // Both the caller's channel and the library's system channel are created or updated each
        // time init runs.
        GarvidorNotificationManager.createOrUpdateNotificationChannel(context, channelId, channelName, null);
        GarvidorNotificationManager.createOrUpdateGarvidorSystemNotificationChannel(context);
    }

    public void initDagger(Context context) {
        if (this.context == null) {
            // Only the application context is kept, so the singleton never holds an Activity. The
            // first context given wins, and later ones are ignored.
            this.context = context.getApplicationContext();
        }
        if (component == null) {
            // The field is typed as GarvidorComponent, and the cast reaches the inject method that
            // fills the @Inject fields; this runs only once.
            component = DaggerApplicationComponent.builder().applicationContext(this.context).build();
            ((ApplicationComponent) component).inject(this);
        }
    }

    /**
     * To stop Garvidor, call this method.
     */
    @Override
    public void stop(Callback<Boolean> callback) {
        // The flag clears at once, before the shutdown has finished.
        isStarted = false;

        // Nulling the subscription after disposing it lets a repeated stop skip this step.
        if (ntpSyncerSubscription != null && !ntpSyncerSubscription.isDisposed()) {
            ntpSyncerSubscription.dispose();
            ntpSyncerSubscription = null;
        }

        // Shutdown runs off the main thread. The callback gets the boolean result, or any
        // exception through failure, on the main thread.
        Single.fromCallable(this::launchShutdownSequence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::success, callback::failure);
    }

    private boolean launchShutdownSequence() {
        Timber.d("Stopping Garvidor Service");
        intentManager.stopMessagingService();

        // Success means the XMPP connection reports not connected right after the stop request.
        return !isRunning();
    }

    @Override
    public void resumeNotifications() {
        notificationManager.resume();
    }

    @Override
    public void pauseNotifications() {
        notificationManager.pause();
    }

    @Override
    public boolean isNotificationsResumed() {
        return notificationManager.isResumed();
    }

    @Override
    public void enableNotifications() {
        notificationManager.enable();
    }

    @Override
    public void disableNotifications() {
        notificationManager.disable();
    }

    @Override
    public boolean isNotificationsEnabled() {
        return notificationManager.isEnabled();
    }

    @Override
    public void notifyMessageOpened(final String messageUuid) {
        // Fails fast before init, because the context and injected managers are used below.
        checkInitialized();

        // zip emits only when both the user and the message exist; if either Maybe is empty,
        // nothing runs and no log is written. The filter then drops messages addressed to someone
        // else.
        Maybe.zip(userManager.getUser(), dbManager.get(messageUuid), (user, message) -> user != null
                && message != null
                && user.getIdentifier().equals(message.recipient()))
                .filter(b -> b)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    Timber.d("Notifying message with uuid " + messageUuid + " as opened");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels the notification whose id is the uuid's hashCode, so the same uuid
                    // always maps to the same id.
                    notificationManager.cancel(messageUuid.hashCode());

                    // The opened broadcast is sent only after the notification has been cancelled.
                    intentManager.sendMessageOpenedIntent(messageUuid);
                }, e -> Timber.e(e, "Can't notify message opened."));
    }

    @Override
    public boolean isStarted() {
        return this.isStarted;
    }

    @Override
    public boolean isRunning() {
        // Running means the XMPP connection is up, independent of isStarted.
        return xmppConnectionManager.isConnected();
    }

    @Override
    public boolean isConnecting() {
        // An ongoing registration also counts as connecting, not only the XMPP handshake.
        return registration.isRegistering() || xmppConnectionManager.isConnecting();
    }

    @Override
    public void enableSound() {
        setSoundEnabled(true);
    }

    @Override
    public void disableSound() {
        setSoundEnabled(false);
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        checkInitialized();

        // Read-modify-write of the stored Notification. If none is stored, the Maybe is empty and
        // nothing is written, so setPush must have stored one first.
        storageManager.get(Notification.KEY, Notification.class)
                .map(notification -> Notification.builder().fromPrototype(notification).soundEnabled(soundEnabled).build())
                .flatMap(notification -> storageManager.put(Notification.KEY, notification).toMaybe())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> Timber.d("PUSH stored: " + stored));
    }

    @Override
    public void enableVibration() {
        setVibrationEnabled(true);
    }

    @Override
    public void disableVibration() {
        setVibrationEnabled(false);
    }

    @Override
    public void setVibrationEnabled(boolean vibrationEnabled) {
        checkInitialized();

        // Same flow as setSoundEnabled, except that only the vibration flag changes.
        storageManager.get(Notification.KEY, Notification.class)
                .map(notification -> Notification.builder().fromPrototype(notification).vibrationEnabled(vibrationEnabled).build())
                .flatMap(notification -> storageManager.put(Notification.KEY, notification).toMaybe())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> Timber.d("PUSH stored: " + stored));
    }

    @Override
    public Garvidor setPush(Notification push) {
        checkInitialized();

        // Overwrites the whole stored Notification. The write is asynchronous, so the method
        // returns before it completes.
        storageManager.put(Notification.KEY, push)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> Timber.d("PUSH stored: " + stored));
        // Returns the singleton for call chaining.
        return this;
    }

    @Override
    public void getMessagesAsList(Callback<List<GarvidorMessage>> requestResultListener) {
        Preconditions.checkNotNull(requestResultListener);
        // If no user is stored, the chain completes empty, and the completion handler reports an
        // empty list through success.
        userManager.getUser().flatMap(user -> {
            // A blank identifier yields an empty list without querying the database.
            if (Strings.isEmptyOrWhitespace(user.getIdentifier())) {
                return Maybe.just(Collections.<GarvidorDbMessage>emptyList());
            }
            return dbManager.getAll(user.getIdentifier()).toMaybe();
        }).flatMap(list -> Observable.fromIterable(list)
                .concatMap(message -> dbManager.getFileByMessageId(message.uuid())
                        .flatMap(garvidorFile -> Maybe.just(GarvidorMessage.create(message).withFile(garvidorFile)))
                        .switchIfEmpty(Maybe.just(GarvidorMessage.create(message)))
                        .toObservable())
                .toList().toMaybe())
                .doOnError(e -> Timber.e(e, e.getMessage()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> requestResultListener.success(list), e -> requestResultListener.failure(e), () -> requestResultListener.success(new ArrayList<>()));
    }

    @Override
    public void clean() {
        // Fire-and-forget: both flushes start independently on io, and their results and errors
        // are not reported.
        dbManager.flush().subscribeOn(Schedulers.io())
                .subscribe();
        storageManager.flush().subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void enableModalNotification() {
        // From API 23 the overlay permission is needed. Without it this opens the settings screen
        // and leaves modal notifications off, so the caller must call again once the permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                notificationManager.enableModalNotification();
            } else {
                askForPermission();
            }
        } else {
            // Below API 23 there is no runtime overlay check, so the mode is enabled directly.
            notificationManager.enableModalNotification();
        }
    }

    @Override
    public void disableModalNotification() {
        notificationManager.disableModalNotification();
    }

    @Override
    public boolean isModalNotificationEnabled() {
        return notificationManager.isModalNotificationEnabled();
    }

    /**
     * Call this method to prompt a system view to let you decide to accept or not the permission to
     * show things on top of all other view on the device. This is required by developer
     * specifications starting from Android 23.
     */
    void askForPermission() {
        // The version guard is repeated here because this package-visible method can be called on
        // its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            // The context is the application context, and starting an activity from a non-Activity
            // context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void enableStatusBarNotification() {
        notificationManager.enableStatusBarNotification();
    }

    @Override
    public void disableStatusBarNotification() {
        notificationManager.disableStatusBarNotification();
    }

    @Override
    public boolean isStatusBarNotificationEnabled() {
        return notificationManager.isStatusBarNotificationEnabled();
    }

    @Override
    public void sendFile(final String filePath, final String subject, final Callback<Boolean> callback) {
        // The file-path variant needs READ_EXTERNAL_STORAGE. Without it the callback gets a
        // SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Reached only with the permission granted; the manager reports the outcome through
            // the same callback.
            xmppSentMessageManager.sendFile(context, filePath, subject, callback);
        } else {
            Timber.e("Manifest.permission.READ_EXTERNAL_STORAGE not granted");
            callback.failure(new SecurityException("Manifest.permission.READ_EXTERNAL_STORAGE not granted"));
        }
    }

    @Override
    public void sendFile(final Uri uri, final String subject, final Callback<Boolean> callback) {
        // Unlike the path variant, there is no permission check here; access to the uri is left to
        // the caller.
        xmppSentMessageManager.sendFile(context, uri, subject, callback);
    }

    public String getChannelId() {
        // Null or empty becomes "", so callers never receive null.
        if (StringUtils.isNullOrEmpty(customChannelId)) return "";
        else return customChannelId;
    }

    public String getChannelName() {
        if (StringUtils.isNullOrEmpty(customChannelName)) return "";
        else return customChannelName;
    }
}
