/*
 * Displays one RichMessage as an overlay AlertDialog drawn above other apps. Callers set the
 * message with setMessage, then call show(). show() returns early, only logging, unless the
 * overlay permission is available. It then loads the stored Notification config, switches to the
 * main thread and builds the dialog, taking the icon, title and body from
 * NotificationDataProvider. The launch button broadcasts a click intent carrying the message to
 * InternalReceiver; the cancel button only dismisses the dialog.
 */
package com.garvidor.library.notifications;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.garvidor.library.BuildConfig;
import com.garvidor.library.GarvidorIntents;
import com.garvidor.library.InternalReceiver;
import com.garvidor.library.R;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.RichMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class ModalNotification implements INotificationVisualizer {

    private Context context;

    /**
     * The subscriber in show() reads this field when the stored config arrives, not when show() is
     * called, so the dialog shows whatever message is set at that moment.
     */
    RichMessage message;

    private NotificationConfigManager notificationConfigManager;
    private NotificationDataProvider notificationDataProvider;
    private ManifestManager manifestManager;

    @Override
    public ModalNotification setMessage(RichMessage message) {
        this.message = message;
        return this;
    }

    @Inject
    public ModalNotification(Context context, NotificationConfigManager notificationConfigManager, NotificationDataProvider notificationDataProvider, ManifestManager manifestManager) {
        this.context = context;
        this.notificationConfigManager = notificationConfigManager;
        this.notificationDataProvider = notificationDataProvider;
        this.manifestManager = manifestManager;
    }

    /**
     * Both checks must pass: the permission must be granted in the manifest, and on API 23+ the
     * user must also have allowed drawing overlays; either failure is logged and yields false.
     */
    private boolean isPermissionAvailable() {

        if(!manifestManager.isPermissionGranted(android.Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            Timber.e("Necessary permission " + android.Manifest.permission.SYSTEM_ALERT_WINDOW +
                    " for Modal Notification is missing.");
            return false;
        }

        // Settings.canDrawOverlays exists only from API 23, so older devices rely on the manifest
        // check alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //On API23+ the user must also have granted the draw over other apps permission.
            if (!Settings.canDrawOverlays(context)) {
                Timber.e("The user must explicitly grant " + android.Manifest.permission.SYSTEM_ALERT_WINDOW +
                        " permission to the app through a permission management screen.\n" +
                        "The app requests the user's approval by sending an intent with action " +
                        android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " .");
                return false;
            }
        }
        return true;
    }

    @Override
    public void show() {

        if(!isPermissionAvailable())
            return;

        // getNotification emits on an io thread, and dialogs must be built and shown on the main
        // thread, hence observeOn before subscribe.
        notificationConfigManager
                .getNotification()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(notificationDataProvider.getIconId(notification));
                    // One GarvidorMessage wrapper feeds the title, the text and the broadcast
                    // extra, so all three describe the same message.
                    GarvidorMessage msg = GarvidorMessage.create(message);
                    builder.setTitle(notificationDataProvider.getContentTitle(notification, msg));
                    builder.setMessage(notificationDataProvider.getContentText(notification, msg));
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.setPositiveButton(R.string.launch, (dialog, which) -> {
                        // Setting an explicit class makes this broadcast go only to
                        // InternalReceiver within this app.
                        Intent intent = new Intent(GarvidorIntents.NOTIFICATION_CLICKED.action);
                        intent.setClass(context, InternalReceiver.class);
                        intent.putExtra(BuildConfig.PARCELABLE_PACKAGE, msg);
                        context.sendBroadcast(intent);
                        dialog.dismiss();
                    });
                    AlertDialog alertDialog = builder.create();

                    // API 26+ only accepts TYPE_APPLICATION_OVERLAY for overlay windows; older
                    // versions use TYPE_SYSTEM_ALERT. The type must be set before show().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    alertDialog.show();
                });
    }
}
