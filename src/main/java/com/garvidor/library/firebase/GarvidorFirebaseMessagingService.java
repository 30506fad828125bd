/*
 * Reacts to FCM events. onCreate sets up the library's dependency graph and fills the injected
 * fields; onMessageReceived, when the library is not already running, posts a low-priority status
 * notification and then asks the intent manager to start the library's service from the
 * background; onNewToken hands each refreshed token to a scheduled job.
 */
package com.garvidor.library.firebase;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.garvidor.library.Garvidor;
import com.garvidor.library.R;
import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.jobs.JobDispatcherManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.NotificationConfigManager;
import com.garvidor.library.notifications.NotificationDataProvider;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The Firebase Messaging Service is used by the library to find out about new incoming push message.
 * When the library is not running, it shows a "checking for messages" notification and starts the service.
 *
 */
public class GarvidorFirebaseMessagingService extends FirebaseMessagingService {

    @Inject
    IIntentManager intentManager;
    @Inject
    NotificationManager notificationManager;
    @Inject
    NotificationConfigManager notificationConfigManager;
    @Inject
    NotificationDataProvider notificationDataProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // initDagger runs before the component is read and cast, and the @Inject fields stay null
        // until inject returns; the platform calls onCreate before the message callbacks that use
        // them.
        Garvidor.getInstance().initDagger(this);
        ((ApplicationComponent) Garvidor.getInstance().component).inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("GarvidorFirebaseMessagingService new push message from FCM.");
        // When the library is already running the method returns here, so no notification is
        // posted and no service start is requested.
        if (Garvidor.getInstance().isRunning()) return;
        try {
            // The channel is created or updated first so the notification built next can be posted
            // on CHANNEL_ID_STATUS.
            GarvidorNotificationManager.createOrUpdateGarvidorSystemNotificationChannel(this);
            Notification notification = notificationConfigManager.getNotification()
                    .map(n -> new NotificationCompat.Builder(this, GarvidorNotificationManager.CHANNEL_ID_STATUS)
                            .setContentTitle(getString(R.string.garvidor_notification_title_checking_for_messages))
                            .setSmallIcon(notificationDataProvider.getIconId(n))
                            .setColor(notificationDataProvider.getColor(n))
                            .setPriority(NotificationCompat.PRIORITY_MIN)
                            .setCategory(Notification.CATEGORY_SERVICE)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build()).blockingGet();
            notificationManager.notify(GarvidorNotificationManager.NOTIFICATION_ID_FOREGROUND, notification);
        } catch (Exception e) {
            Timber.w(e, "GarvidorFirebaseMessagingService error: %s", e.getMessage());
        }
        // Runs even if the notification step failed, since any exception there is caught and only
        // logged above.
        intentManager.startServiceFromBackground();
    }

    @Override
    public void onNewToken(String token) {
        Timber.d("GarvidorFirebaseMessagingService new token from FCM.");
        // The token is only handed to a scheduled job here, not sent from this callback.
        JobDispatcherManager.scheduleUpdateFirebaseTokenJob(this, token);
    }

}
