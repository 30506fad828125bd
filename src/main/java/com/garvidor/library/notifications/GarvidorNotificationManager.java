package com.garvidor.library.notifications;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.garvidor.library.R;
import com.garvidor.library.interfaces.INewMessageListener;
import com.garvidor.library.interfaces.INewMessageProvider;
import com.garvidor.library.messages.RichMessage;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.xmpp.XmppConnectionManager;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Routes incoming messages and relogin requests to the modal, status bar and relogin visualizers.
 * A master switch, two per-type switches (all persisted) and an in-memory pause flag decide what
 * is shown.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GarvidorNotificationManager implements INewMessageListener, IReloginNeeded {

    // Notification key
    private static final String KEY_NOTIFICATION_ENABLE = "push_show";
    private static final String KEY_NOTIFICATION_STATUSBAR_ENABLE = "STATUSBAR";
    private static final String KEY_NOTIFICATION_MODAL_ENABLE = "MODAL";
    public static final int    NOTIFICATION_ID_FOREGROUND = 3673463;
    public static final String CHANNEL_ID_STATUS = "GARVIDOR_STATUS";

    private final StorageManager storageManager;
    private       ReloginNotification reloginNotification;
    private final StatusBarNotification statusBarNotification;
    private final ModalNotification modalNotification;
    // These initializers are replaced in the constructor. When nothing is stored, the result is:
    // notifications on, status bar on, modal off.
    private       boolean isEnabled                     = true;
    private       boolean isStatusBarNotificationEnabled = true;
    private       boolean isModalNotificationEnabled     = false;

    // isResumed is never persisted, so every new instance starts resumed even if pause() was
    // called on a previous one.
    private boolean isResumed = true;

    public GarvidorNotificationManager(INewMessageProvider newMessageProvider,
                                       XmppConnectionManager xmppConnectionManager,
                                       ReloginNotification reloginNotification,
                                       StorageManager storageManager,
                                       StatusBarNotification statusBarNotification,
                                       ModalNotification modalNotification) {
        this.reloginNotification = reloginNotification;
        this.storageManager = storageManager;
        this.statusBarNotification = statusBarNotification;
        this.modalNotification = modalNotification;
        // Blocking reads run on the calling thread; the argument is the value used when storage
        // holds nothing for the key.
        isEnabled = storageManager.get(KEY_NOTIFICATION_ENABLE, Boolean.class).blockingGet(true);
        isStatusBarNotificationEnabled = storageManager.get(KEY_NOTIFICATION_STATUSBAR_ENABLE, Boolean.class).blockingGet(true);
        isModalNotificationEnabled = storageManager.get(KEY_NOTIFICATION_MODAL_ENABLE, Boolean.class).blockingGet(false);
        // Registration comes after the switches are loaded, so a callback arriving right away
        // already sees the stored values.
        newMessageProvider.registerNewMessageListener(this);
        xmppConnectionManager.setNotificationManager(this);
    }

    @Override
    public void onReceived(RichMessage message) {
        // The master switch and the pause flag override both per-type switches. With both types
        // enabled one message shows twice, modal first.
        if (isEnabled && isResumed) {
            if (isModalNotificationEnabled) {
                modalNotification.setMessage(message);
                modalNotification.show();
            }
            if (isStatusBarNotificationEnabled) {
                statusBarNotification.setMessage(message);
                statusBarNotification.show();
            }
        }
    }

    @Override
    public void relogin() {
        // The relogin prompt follows the status bar switch; the modal switch has no effect on it.
        if (isEnabled && isResumed) {
            if (isStatusBarNotificationEnabled) {
                reloginNotification.show();
            }
        }
    }

    /**
     * Resumes the notification for Garvidor service.
     */
    public void resume() {
        isResumed = true;
    }

    /**
     * Pauses the notification for Garvidor service.
     */
    public void pause() {
        isResumed = false;
    }

    /**
     * Checks whether or not the notification for the service is currently active or not.
     *
     * @return true if active, false otherwise
     */
    @SuppressWarnings("unused")
    public boolean isResumed() {
        return isResumed;
    }

    /**
     * Enables the notification for the service.
     */
    public void enable() {
        setNotificationEnabled(true);
    }

    /**
     * Disables the notification for the service.
     */
    @SuppressWarnings("unused")
    public void disable() {
        setNotificationEnabled(false);
    }

    /**
     * Checks whether or not the notification for the service is currently enabled or not.
     *
     * @return true if active, false otherwise
     */
    @SuppressWarnings("unused")
    public boolean isEnabled() {
        return isEnabled;
    }

    private void setNotificationEnabled(boolean enabled) {
        // Storage is written only on an actual change, so repeated calls with the same value do no
        // work.
        if (this.isEnabled != enabled) {
            // The in-memory flag changes at once, before the async write. If the write fails, the
            // next instance reads the old stored value.
            this.isEnabled = enabled;

            // Not interested in these results, we might fire and forget. Error appear in logs.
            storageManager.put(KEY_NOTIFICATION_ENABLE, isEnabled)
                    .subscribeOn(Schedulers.io())
                    .subscribe((Boolean success) -> {
                        if (!success) {
                            Timber.w("Can't persist notification enable to " + enabled);
                        }
                    }, throwable -> {
                        Timber.e(throwable, "Can't persist notification enable to " + enabled +
                                ", error: " + throwable.getMessage());
                    });
        }
    }

    /**
     * Enables the status bar notification for the service.
     */
    public void enableStatusBarNotification() {
        setStatusBarNotificationEnabled(true);
    }

    /**
     * Disables the status bar notification for the service.
     */
    @SuppressWarnings("unused")
    public void disableStatusBarNotification() {
        setStatusBarNotificationEnabled(false);
    }

    private void setStatusBarNotificationEnabled(boolean enabled) {
        if (this.isStatusBarNotificationEnabled != enabled) {
            // Same rule as setNotificationEnabled: update in memory at once, persist only on
            // change, log failures.
            this.isStatusBarNotificationEnabled = enabled;

            // Not interested in these results, we might fire and forget. Error appear in logs.
            storageManager.put(KEY_NOTIFICATION_STATUSBAR_ENABLE, isStatusBarNotificationEnabled)
                    .subscribeOn(Schedulers.io())
                    .subscribe((Boolean success) -> {
                        if (!success) {
                            Timber.w("Can't persist status bar enable to " + enabled);
                        }
                    }, throwable -> {
                        Timber.e(throwable, "Can't persist status bar enable to " + enabled +
                                ", error: " + throwable.getMessage());
                    });
        }
    }

    /**
     * Checks whether or not the status bar notification for the service is currently enabled or not.
     *
     * @return true if active, false otherwise
     */
    @SuppressWarnings("unused")
    public boolean isStatusBarNotificationEnabled() {
        return isStatusBarNotificationEnabled;
    }

    /**
     * Enables the modal notification for the service.
     */
    public void enableModalNotification() {
        setModalNotificationEnabled(true);
    }

    /**
     * Disables the modal notification for the service.
     */
    @SuppressWarnings("unused")
    public void disableModalNotification() {
        setModalNotificationEnabled(false);
    }

    private void setModalNotificationEnabled(boolean enabled) {
        if (this.isModalNotificationEnabled != enabled) {
            // Same rule as setNotificationEnabled: update in memory at once, persist only on
            // change, log failures.
            this.isModalNotificationEnabled = enabled;

            // Not interested in these results, we might fire and forget. Error appear in logs.
            storageManager.put(KEY_NOTIFICATION_MODAL_ENABLE, isModalNotificationEnabled)
                    .subscribeOn(Schedulers.io())
                    .subscribe((Boolean success) -> {
                        if (!success) {
                            Timber.w("Can't persist modal enable to " + enabled);
                        }
                    }, throwable -> {
                        Timber.e(throwable, "Can't persist modal enable to " + enabled +
                                ", error: " + throwable.getMessage());
                    });
        }
    }

    /**
     * Checks whether or not the modal notification for the service is currently enabled or not.
     *
     * @return true if active, false otherwise
     */
    @SuppressWarnings("unused")
    public boolean isModalNotificationEnabled() {
        return isModalNotificationEnabled;
    }

    /**
     * Creates the notification channel for the service.
     *
     * @param context the application context
     */
    public static void createOrUpdateGarvidorSystemNotificationChannel(Context context) {
        // Check if we are on API26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // IMPORTANCE_MIN keeps the service-status notification silent and out of the status bar.
        createOrUpdateNotificationChannel(context,
                CHANNEL_ID_STATUS,
                context.getString(R.string.garvidor_notification_channel_name_push_service_status),
                NotificationManager.IMPORTANCE_MIN);
    }

    /**
     * Will create notification channel or update it if already exists. Only on API26+
     *
     * @param context           the application context
     * @param channelId         the channel id
     * @param channelName       name of the channel set by User
     * @param importance        importance level of the notifications that will be displayed in Notification Manager,
     *                          maximum importance if null
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createOrUpdateNotificationChannel(Context context,
                                                         String channelId,
                                                         String channelName,
                                                         Integer importance) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        // Check if we are on API26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Importance is applied only when the channel is created new. An existing channel keeps
        // the importance it already has.
        if (importance == null)
            importance = NotificationManager.IMPORTANCE_MAX;

        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);

        boolean createChannel = false;
        if (notificationChannel == null) {
            // Notification channel is null so we need to create it
            createChannel = true;
        } else {
            // Else check if notification channel name is different then the one configured - if different create it again
            if (!channelName.contentEquals(notificationChannel.getName())) {
                createChannel = true;
            }
        }

        if (createChannel) {
            // Configure new notification channel
            if (notificationChannel == null) {
                // An existing channel object is reused, so only its name changes, not its
                // importance.
                notificationChannel = new NotificationChannel(channelId, channelName, importance);
            }

            // Set name to user defined
            notificationChannel.setName(channelName);

            // Create the notification channel
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
