/*
 * Runs the messaging connection as an Android service driven by command intents. Intents from
 * onStartCommand or onBind go into one relay, and the subscriptions built in onCreate each pick
 * the actions they handle: stop, message opened, start or background check, and a temporary
 * foreground notice. The start chain resolves the user, checks connectivity, registers and
 * refreshes the push token when needed, and then connects XMPP, retrying with growing delays.
 * Broadcasts of received messages keep the foreground notice alive until 15 quiet seconds pass.
 * onDestroy sends a disconnected notice and tears down every subscription and manager.
 */
package com.garvidor.library;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.exceptions.LibraryConfigurationException;
import com.garvidor.library.firebase.FirebaseMessagingManager;
import com.garvidor.library.jobs.JobDispatcherManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.messages.RichMessageFactory;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.NotificationConfigManager;
import com.garvidor.library.notifications.NotificationDataProvider;
import com.garvidor.library.registration.Registration;
import com.garvidor.library.registration.RegistrationKeys;
import com.garvidor.library.service.MessagingServiceBinder;
import com.garvidor.library.service.ServiceResetRequestListener;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.xmpp.SmackConfigManager;
import com.garvidor.library.xmpp.UnackedOpenMessageManager;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppErrorManager;
import com.garvidor.library.xmpp.XmppOpenMessageManager;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;
import com.garvidor.library.xmpp.XmppSentMessageManager;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Background service that handles the Garvidor messaging connection
 */
public class MessagingService extends Service {
    /**
     * Every injected field below is filled by setupDagger, so nothing in onCreate may touch them
     * before that call.
     */
    @SuppressWarnings("WeakerAccess")
    @Inject
    IGarvidorDatabase dbManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    StorageManager storageManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    Registration registration;
    @SuppressWarnings("WeakerAccess")
    @Inject
    GarvidorNotificationManager notificationManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    NotificationConfigManager notificationConfigManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    NotificationDataProvider notificationDataProvider;
    @SuppressWarnings("WeakerAccess")
    @Inject
    UserManager userManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    FirebaseMessagingManager fcmMessagingManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    RichMessageFactory messageFactory;
    @SuppressWarnings("WeakerAccess")
    @Inject
    XmppConnectionManager xmppConnectionManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    XmppOpenMessageManager openMessageManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    UnackedOpenMessageManager unackedOpenMessageManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    XmppSentMessageManager sentMessageManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    XmppReceivedMessageManager receivedMessageManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    IIntentManager intentManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    XmppErrorManager xmppErrorManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    ConnectivityStatusManager connectivity;
    @SuppressWarnings("WeakerAccess")
    @Inject
    SmackConfigManager smackConfigManager;
    /**
     * Holds the four command subscriptions. It is null until setupOnStartObservers runs and is
     * reset to null in cleanUp, and that null check is what stops the subscriptions being built
     * twice.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    CompositeDisposable disposables;
    /**
     * Returned from onBind and told each time foreground mode starts or stops.
     */
    @NonNull
    private final MessagingServiceBinder binder = new MessagingServiceBinder();
    /**
     * Every command intent is pushed here, and each subscription filters it by action. Because a
     * behavior relay replays its latest intent to a new subscriber, a resubscription after retry
     * or retryWhen re-delivers the last command.
     */
    @SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
    private BehaviorRelay<Intent> onCommandReceived = BehaviorRelay.create();
    /**
     * Fed only by the broadcast receiver; its sole consumer is the foreground timeout in
     * startTemporaryForegroundMode.
     */
    @SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
    private PublishRelay<Intent> onMessageReceived = PublishRelay.create();
    /**
     * Live while foreground mode waits for quiet; checked so that a second background check does
     * not start a second timer.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Disposable onMessageReceivedTimeoutSubscription;
    /**
     * Registered in onCreate for RECEIVER_GOT_MESSAGE and unregistered in cleanUp.
     */
    private BroadcastReceiver onMessageReceivedBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMessageReceived.accept(intent);
        }
    };
    /**
     * MESSAGE_OPENED intents land here and reach openMessageManager as a flowable with a buffer,
     * so events are queued when the consumer is slower than the producer.
     */
    private PublishSubject<Intent> openMessage = PublishSubject.create();
    /**
     * Handed to xmppErrorManager; when that manager asks for a reset, the whole service stops.
     */
    private ServiceResetRequestListener serviceResetRequestListener = () -> {
        stopSelf();
    };

    /**
     * The order matters: injection comes first, the command subscriptions exist before any intent
     * can arrive, and the managers are set up before the receiver starts feeding messages.
     */
    @Override
    public void onCreate() {
        setupStrictMode();
        setupDagger();
        JobDispatcherManager.cancelCheckMessageJob(this);
        smackConfigManager.setupSmackExtensions();
        setupOnStartObservers();
        xmppErrorManager.setServiceResetRequestListener(serviceResetRequestListener).setup();
        openMessageManager.setBroadcastedOpenMessage(openMessage.toFlowable(BackpressureStrategy.BUFFER)).setup();
        receivedMessageManager.setup();
        sentMessageManager.setup();
        unackedOpenMessageManager.setup();
        registerReceiver(onMessageReceivedBroadcast, new IntentFilter(GarvidorIntents.RECEIVER_GOT_MESSAGE.action));
    }

    private void setupStrictMode() {
    }


    /**
     * Initializes the component with this service and then injects its fields. The cast fails with
     * ClassCastException if the component is not an ApplicationComponent.
     */
    @SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
    private void setupDagger() {
        Garvidor.getInstance().initDagger(this);
        ((ApplicationComponent) Garvidor.getInstance().component).inject(this);
    }

    /**
     * Builds the command subscriptions once per service instance. All of them subscribe on the io
     * scheduler, so the work they trigger runs off the main thread.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    private void setupOnStartObservers() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
            // The one-second debounce collapses a burst of STOP intents into a single stopSelf,
            // fired one second after the last of them.
            Disposable stopSubscription = onCommandReceived
                    .filter(intent -> "com.garvidor.library.action.STOP".equals(intent.getAction()))
                    .debounce(1, TimeUnit.SECONDS, Schedulers.io())
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(intent -> {
                                Timber.d("MessagingService have been requested to stop.");
                                stopSelf();
                            },
                            error -> {
                                Timber.e(error, "MessagingService onStopSubscription error: %s", error.getMessage());
                                stopSelf();
                            });
            disposables.add(stopSubscription);

            // Has no debounce, so every MESSAGE_OPENED intent is forwarded to openMessage.
            Disposable onMessageOpenedSubscription = onCommandReceived
                    .filter(intent -> "com.garvidor.library.action.MESSAGE_OPENED".equals(intent.getAction()))
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(openMessage::onNext,
                            error -> Timber.e(error, "MessagingService onMessageOpenedSubscription error: %s", error.getMessage()));
            disposables.add(onMessageOpenedSubscription);

            // START and BACKGROUND_CHECK share one debounce, so a START followed within a second
            // by a BACKGROUND_CHECK is handled once, using the later intent. Items whose
            // connectivity is false, or that arrive while XMPP is connecting or connected, are
            // dropped by the filter below without any error.
            Disposable startSubscription = onCommandReceived
                    .filter(intent -> "com.garvidor.library.action.START".equals(intent.getAction()) || "com.garvidor.library.action.BACKGROUND_CHECK".equals(intent.getAction()))
                    .debounce(1, TimeUnit.SECONDS, Schedulers.io())
                    .map(StartParams::from)
                    .concatMap(params -> userManager.getUser()
                            .toSingle(new User(params.identifier, params.password))
                            .map(user -> {
                                // The stored user is kept when the intent lacks credentials or
                                // carries the same ones. Otherwise the intent's credentials
                                // replace it. For example, stored a/x and intent b/y yields new
                                // User(b, y), which setUser saves. With no stored user, toSingle
                                // supplies the intent's credentials as the default.
                                if (TextUtils.isEmpty(params.identifier)
                                        || TextUtils.isEmpty(params.password)
                                        || (params.identifier.equals(user.getIdentifier()) && params.password.equals(user.getPassword()))) {
                                    // A kept user with no identifier or password throws here. The
                                    // error travels to retryWhen like any other failure, so it
                                    // ends in stopSelf after five attempts.
                                    if (TextUtils.isEmpty(user.getIdentifier()) || TextUtils.isEmpty(user.getPassword())) {
                                        throw new LibraryConfigurationException("Invalid user identifier or password");
                                    }
                                } else {
                                    // login with a new user
                                    return new User(params.identifier, params.password);
                                }
                                return user;
                            })
                            .flatMap(userManager::setUser)
                            .map(params::addUser)
                            .toObservable())
                    .concatMap(params -> checkConnectivity()
                            .map(params::addConnectivity))
                    .filter(params -> params.connectivity && !xmppConnectionManager.isConnecting() && !xmppConnectionManager.isConnected())
                    .doOnNext(params -> intentManager.sendConnecting())
                    .concatMap(params -> {
                        // Registration runs only when the access token is not valid. Its failure
                        // is stored with addError instead of ending the stream, so the push-token
                        // steps still run and the error is acted on further down.
                        if (!params.user.isAccessTokenValid()) {
                            return registration.start(params.user.getIdentifier(), params.user.getPassword()).map(params::addUser).onErrorReturn(params::addError).toObservable();
                        } else {
                            return Observable.just(params);
                        }
                    })
                    .concatMap(params -> fcmMessagingManager.getToken().map(params::addPushToken).onErrorReturn(params::addError).toObservable())
                    .concatMap(params -> {
                        // Runs only when a push token was obtained. addError overwrites, so if
                        // both registration and the token step fail, only the later error reaches
                        // the check below.
                        if (!TextUtils.isEmpty(params.pushToken)) {
                            return registration.updatePushToken(params.user, params.pushToken).map(params::addUser).onErrorReturn(params::addError).toObservable();
                        } else {
                            return Observable.just(params);
                        }
                    })
                    .concatMap(params -> {
                        // Stored errors are turned back into stream errors here. On an HTTP 401,
                        // the stored access token is removed before failing, so the retried pass
                        // starts from a user without it.
                        if (params.error == null) {
                            return Observable.just(params);
                        }
                        if (params.error instanceof HttpException) {
                            if (((HttpException) params.error).code() == 401) {
                                return userManager.removeAccessToken().toObservable().concatMap(user -> Observable.<StartParams>error(params.error));
                            }
                        }
                        return Observable.error(params.error);
                    })
                    .retryWhen(
                            attempts -> attempts
                                    .zipWith(Observable.range(0, 5), (n, i) -> {
                                        // The fifth failure ends the retries with its error.
                                        if (i == 4) throw Exceptions.propagate(n);
                                        // i counts failures from 0. Values 0 to 3 schedule a
                                        // retry, and the fifth failure becomes the subscriber's
                                        // error and ends in stopSelf.
                                        return i;
                                    })
                                    .flatMap(retryCount -> {
                                        // The delay is i squared seconds: 0, 1, 4 and 9 before
                                        // retries one to four. Each retry resubscribes to the
                                        // relay, which replays the latest command. If that is no
                                        // longer START or BACKGROUND_CHECK, the chain waits for a
                                        // new one.
                                        Timber.d("MessagingService onStartSubscription delay retry by " + retryCount * retryCount + " second(s)");
                                        return Observable.timer(retryCount * retryCount, TimeUnit.SECONDS, Schedulers.io());
                                    }))
                    .doOnComplete(this::stopSelf)
                    .subscribeOn(Schedulers.io())
                    .subscribe(startParams -> {
                        // Reached only when every step succeeded, connectivity is true and no
                        // connection exists or is in progress.
                        xmppConnectionManager.connect();
                        Timber.d("MessagingService onStartSubscription started successfully! StartParams: %s", startParams);
                    }, error -> {
                        Timber.e(error, "MessagingService onStartSubscription error: %s", error.getMessage());
                        stopSelf();
                    });
            disposables.add(startSubscription);

            /*
             * On a background check the service goes foreground showing a
             * "Checking for messages" notification
             */
            Disposable onBackgroundCheckSubscription = onCommandReceived
                    .filter(intent -> "com.garvidor.library.action.BACKGROUND_CHECK".equals(intent.getAction()))
                    .concatMap(v -> notificationConfigManager.getNotification().toObservable())
                    .map(notification -> new NotificationCompat.Builder(this, GarvidorNotificationManager.CHANNEL_ID_STATUS)
                            .setContentTitle(getString(R.string.garvidor_notification_title_checking_for_messages))
                            .setSmallIcon(notificationDataProvider.getIconId(notification))
                            .setColor(notificationDataProvider.getColor(notification))
                            .setPriority(NotificationCompat.PRIORITY_MIN)
                            .setCategory(NotificationCompat.CATEGORY_SERVICE)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setOngoing(true)
                            .build())
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::startTemporaryForegroundMode,
                            error -> {
                                Timber.e(error, "MessagingService onBackgroundCheckSubscription error: %s", error.getMessage());
                                stopSelf();
                            });
            // A BACKGROUND_CHECK therefore reaches two subscriptions. This one shows the
            // foreground notice at once with no debounce, while the start chain debounces and then
            // connects.
            disposables.add(onBackgroundCheckSubscription);
        }
    }

    /**
     * START_STICKY lets the system restart the service with a null intent, which handleIntent
     * turns into a START command.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        return START_STICKY;
    }

    /**
     * Binding also counts as a command, so a bind with an action starts or stops the service logic
     * just like startService.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        binder.onBind(this);
        handleIntent(intent);
        return binder;
    }

    /**
     * The disconnected notice goes out before cleanUp disconnects XMPP.
     */
    @Override
    public void onDestroy() {
        Timber.d("MessagingService is shutting down...");
        intentManager.sendDisconnected();
        cleanUp();
        super.onDestroy();
    }

    /**
     * A null intent becomes START, so a sticky restart reconnects. An intent with no action is
     * logged and ignored.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    private void handleIntent(@Nullable Intent intent) {
        if (intent == null) {
            intent = new Intent("com.garvidor.library.action.START");
        }
        String command = intent.getAction();
        if (command != null) {
            Timber.d("MessagingService received Intent with action = " + command);
            onCommandReceived.accept(intent);
        } else {
            Timber.e("MessagingService received Intent without action! Intent = " + intent);
        }
    }

    /**
     * A false result, an empty result or an error sends INTERNET_NOT_AVAILABLE and stops the
     * service. The error is then mapped to false so that the start chain's filter drops the item
     * rather than failing into retryWhen.
     */
    private Observable<Boolean> checkConnectivity() {
        return connectivity
                .isAvailable()
                .doOnEvent((isConnected, error) -> {
                    if (isConnected == null || !isConnected) {
                        intentManager.sendConnectionError(ConnectionErrorCodes.INTERNET_NOT_AVAILABLE);
                        if (error != null) {
                            Timber.w(error, "MessagingService checkConnectivity error: %s", error.getMessage());
                        }
                        stopSelf();
                    }
                })
                .onErrorReturnItem(false)
                .toObservable();
    }

    /**
     * Moves the service to the foreground for a background check and leaves it once messages stop
     * arriving.
     */
    private void startTemporaryForegroundMode(Notification notification) {
        Timber.d("MessagingService starting as foreground for BACKGROUND_CHECK.");
        // The channel must exist before startForeground, because the notification is built for the
        // GARVIDOR_STATUS channel.
        GarvidorNotificationManager.createOrUpdateGarvidorSystemNotificationChannel(this);
        startForeground(GarvidorNotificationManager.NOTIFICATION_ID_FOREGROUND, notification);
        binder.foregroundStarted();
        // A timeout whose stream has ended is disposed, so the next background check after a
        // timeout creates a fresh timer.
        boolean alreadySubscribed = onMessageReceivedTimeoutSubscription != null && !onMessageReceivedTimeoutSubscription.isDisposed();
        if (!alreadySubscribed) {
            // The 15-second window restarts with each received message. Foreground ends 15 seconds
            // after the last message, or 15 seconds after this call if none comes.
            onMessageReceivedTimeoutSubscription = onMessageReceived.timeout(15, TimeUnit.SECONDS, Schedulers.computation())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(intent -> Timber.d("MessagingService received a message while being in foreground"),
                            error -> {
                                if (error instanceof TimeoutException) {
                                    Timber.d("MessagingService removing foreground and system notification, background messages check isn't needed anymore.");
                                } else {
                                    Timber.e(error, "MessagingService error while waiting for new messages timeout: %s", error.getMessage());
                                }
                                //The second parameter is true because we want to cancel system notification
                                stopForeground(true);
                                binder.foregroundStopped();
                            });
        }
    }

    /**
     * Assumes onCreate ran, because disposables is dereferenced without a null check. Resetting it
     * to null lets setupOnStartObservers build again on a later onCreate. The connection is
     * disconnected before its manager is disposed.
     */
    private void cleanUp() {
        unregisterReceiver(onMessageReceivedBroadcast);
        if (onMessageReceivedTimeoutSubscription != null) {
            onMessageReceivedTimeoutSubscription.dispose();
        }
        disposables.dispose();
        disposables = null;
        xmppErrorManager.dispose();
        openMessageManager.dispose();
        receivedMessageManager.dispose();
        sentMessageManager.dispose();
        unackedOpenMessageManager.dispose();
        xmppConnectionManager.disconnect();
        xmppConnectionManager.dispose();
    }

    /**
     * Only the XMPP connection is dropped; the service itself keeps running. The null check covers
     * the case where injection has not happened yet.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.w("MessagingService task has been removed.");
        if (xmppConnectionManager != null) {
            xmppConnectionManager.disconnect();
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Mutable carrier for one pass of the start chain. Each add method sets a field and returns
     * the same instance, so all steps see the values of earlier steps. toString leaves out the
     * password field.
     */
    private static class StartParams {

        private String identifier;
        private String password;
        private String pushToken;
        private User user;
        private Boolean connectivity;
        private Throwable error;

        private StartParams() {
        }

        @Override
        public String toString() {
            return "MessagingService.StartParams(identifier=" + this.identifier +
                    ", pushToken=" + this.pushToken + ", user=" + this.user +
                    ", connectivity=" + this.connectivity + ", error=" + this.error + ")";
        }

        /**
         * Either extra may be absent and read as null, which the user decision treats as an intent
         * without credentials.
         */
        private static StartParams from(Intent intent) {
            StartParams params = new StartParams();
            params.identifier = intent.getStringExtra(RegistrationKeys.REGISTRATION_CLIENT_KEY);
            params.password = intent.getStringExtra(RegistrationKeys.REGISTRATION_CLIENT_PASSWORD);
            return params;
        }

        private StartParams addUser(User user) {
            this.user = user;
            return this;
        }

        private StartParams addConnectivity(Boolean isConnected) {
            this.connectivity = isConnected;
            return this;
        }

        private StartParams addPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        private StartParams addError(Throwable error) {
            this.error = error;
            return this;
        }
    }
}
