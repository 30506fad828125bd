/*
 * Shows a fixed "Authentication lost" notification that tells the user to log in again. show
 * subscribes to the notification configuration and, once it arrives, builds a notification on the
 * configured channel with the configured icon. It wires a click broadcast to InternalReceiver and
 * posts the notification under one fixed id. setMessage keeps nothing, because the text never
 * depends on a message.
 */
package com.garvidor.library.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.garvidor.library.GarvidorIntents;
import com.garvidor.library.InternalReceiver;
import com.garvidor.library.messages.RichMessage;

import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

public class ReloginNotification implements INotificationVisualizer {

    private Context context;
    private NotificationConfigManager notificationConfigManager;
    private NotificationDataProvider notificationDataProvider;
    private NotificationManager notificationManager;

    @Inject
    public ReloginNotification(Context context, NotificationConfigManager notificationConfigManager, NotificationDataProvider notificationDataProvider, NotificationManager notificationManager) {

        this.context = context;
        this.notificationConfigManager = notificationConfigManager;
        this.notificationDataProvider = notificationDataProvider;
        this.notificationManager = notificationManager;
    }

    @Override
    public void show() {
        notificationConfigManager
            .getNotification()
            .subscribe(notification -> {
                Timber.d(notification.toString());

                // A tap sends the RELOGIN_NOTIFICATION_CLICKED broadcast, and setClass targets it
                // explicitly at InternalReceiver.
                Intent clickIntent = new Intent(GarvidorIntents.RELOGIN_NOTIFICATION_CLICKED.action);
                clickIntent.setClass(context, InternalReceiver.class);
                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0 , clickIntent, 0);

                int iconId = notificationDataProvider.getIconId(notification);

                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(context, notification.getChannelId())
                                .setSmallIcon(iconId)
                                .setContentTitle("Authentication lost")
                                .setContentText("Relogin, please")
                                .setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setWhen(new Date().getTime())
                                .setDefaults(NotificationCompat.DEFAULT_ALL)
                                .setContentIntent(clickPendingIntent);

                // This replaces the DEFAULT_ALL given to the builder above, so no default sound,
                // vibration or lights are applied.
                builder.setDefaults(0);
                // When swipe-to-dismiss is disabled the notification is marked ongoing, so the
                // user can't swipe it away.
                builder.setOngoing(!notification.isSwipeToDismissEnabled());

                android.app.Notification androidNotification = builder.build();
                // Because the id is fixed, a later show replaces the earlier relogin notification
                // instead of adding a second one.
                notificationManager.notify(666, androidNotification);
            }, e -> Timber.e(e, e.getMessage()));
    }

    @Override
    public INotificationVisualizer setMessage(RichMessage message) {
        return this;
    }
}
