/*
 * Posts a status-bar notification for one message. The caller sets the message with setMessage and
 * then calls show. show waits for the notification configuration and has build create a builder
 * with title, text, icon, color and a click broadcast that carries the message. It then applies
 * sound, vibration and lights from the configuration before posting. The notification id and the
 * click PendingIntent request code both come from the hash of the message uuid, so a repeated uuid
 * replaces its earlier notification.
 */
package com.garvidor.library.notifications;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.garvidor.library.BuildConfig;
import com.garvidor.library.GarvidorIntents;
import com.garvidor.library.InternalReceiver;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.RichMessage;

import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

public class StatusBarNotification implements INotificationVisualizer {

	/**
	 * setMessage sets this and show's subscriber reads it, so it must be set before show because
	 * show dereferences it.
	 */
	RichMessage message;
	
	private Context context;
	private NotificationConfigManager notificationConfigManager;
	private NotificationManager notificationManager;
	private ManifestManager manifestManager;
	private NotificationDataProvider notificationDataProvider;

	@Override
	public StatusBarNotification setMessage(RichMessage message) {
		this.message = message;
		return this;
	}

	@Inject
	public StatusBarNotification(Context context, NotificationConfigManager notificationConfigManager, NotificationManager notificationManager, ManifestManager manifestManager, NotificationDataProvider notificationDataProvider) {
		this.context = context;
		this.notificationConfigManager = notificationConfigManager;
		this.notificationManager = notificationManager;
		this.manifestManager = manifestManager;
		this.notificationDataProvider = notificationDataProvider;
	}

	@Override
	public void show() {
		notificationConfigManager
			.getNotification()
			.subscribe(notification -> {
				Timber.d(notification.toString());

				NotificationCompat.Builder builder = build(notification, message, context);
				builder.setChannelId(notification.getChannelId());

				setSound(notification, builder, context);
				setVibration(notification, builder);
				setLed(notification, builder);
				
				// Clearing the defaults leaves only the sound, vibration and lights chosen above
				// in effect.
				builder.setDefaults(0);
				builder.setOngoing(!notification.isSwipeToDismissEnabled());

				Timber.d("Showing a notification for message: " + message.message().uuid());

				android.app.Notification androidNotification = builder.build();
				// The same uuid always hashes to the same int, so showing a message again updates
				// its existing notification. Two different uuids share an id only if their hashes
				// collide.
				notificationManager.notify(message.message().uuid().hashCode(), androidNotification);
			}, e -> Timber.e(e, e.getMessage()));
	}

	private NotificationCompat.Builder setSound(Notification notification, NotificationCompat.Builder builder, Context context) {
		if(notification.isSoundEnabled()) {
			Timber.d("Sound notification is enabled: DIN!");
			builder.setSound(notification.getSoundResourceUri());

			int soundResourceId = notification.getSoundResourceId();
			if (soundResourceId > 0){
				builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResourceId));
			}

			return builder;
		}
		Timber.d("Sound notification is disabled: shhhh!");
		return builder;
	}

	private void setVibration(Notification notification, NotificationCompat.Builder builder) {
		// Vibration needs both the configuration flag and the VIBRATE permission. If either is
		// missing, no pattern is set and the permission hint is logged.
		if(notification.isVibrationEnabled() && manifestManager.isPermissionGranted(Manifest.permission.VIBRATE)) {
			Timber.d("Vibration is enabled: bzzzz bzzz!");
			builder.setVibrate(notification.getVibrationPattern());
		} else {
			Timber.e("Please, check that vibration permission is present in your AndroidManifest.");
		}
	}

	private void setLed(Notification notification, NotificationCompat.Builder builder) {
		// The color and the on and off durations in milliseconds come straight from the
		// configuration; nothing is set when lights are off.
		if(notification.isLedEnabled()) {
			builder.setLights(notification.getLedColor(), notification.getLedOnMS(), notification.getLedOffMS());
		}
	}

	/**
	 * Create an Android notification builder for the given message
	 *
	 * @return A {@link NotificationCompat.Builder} object
	 */
	private NotificationCompat.Builder build(Notification notification, RichMessage message, Context context) {
		Intent clickIntent = new Intent(GarvidorIntents.NOTIFICATION_CLICKED.action);
		clickIntent.setClass(context, InternalReceiver.class);
		GarvidorMessage garvidorMessage = GarvidorMessage.create(message);
		// The click broadcast carries the message to InternalReceiver under the
		// PARCELABLE_PACKAGE extra, in a PendingIntent of the message's own, keyed like its
		// notification.
		clickIntent.putExtra( BuildConfig.PARCELABLE_PACKAGE, garvidorMessage );
		PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, message.message().uuid().hashCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The data provider derives the title, the text and the expanded big text from the
		// configuration and the wrapped message.
		String contentTitle = notificationDataProvider.getContentTitle(notification, garvidorMessage);
		String contentText = notificationDataProvider.getContentText(notification, garvidorMessage);
		String bigText = notificationDataProvider.getBigText(notification, garvidorMessage);

		int iconId = notificationDataProvider.getIconId(notification);
		int color = notificationDataProvider.getColor(notification);

		long currentTime = new Date().getTime();

		// The builder is returned unbuilt so that show can still add the channel, sound,
		// vibration, lights, defaults and ongoing state.
		NotificationCompat.Builder builder =
			new NotificationCompat.Builder(context, notification.getChannelId())
			.setSmallIcon(iconId)
			.setContentTitle(contentTitle)
			.setContentText(contentText)
			.setColor(color)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
			.setAutoCancel(true)
			.setPriority(NotificationCompat.PRIORITY_HIGH)
			.setWhen(currentTime)
			.setContentIntent(clickPendingIntent);

		return builder;
	}
}
