/*
 * BroadcastReceiver that sets up Dagger and injects its three fields on every broadcast, then
 * routes the intent by action. An opened-message broadcast records the current time as the
 * message's read time and reloads that row from the database. It then forwards the original extras
 * through the intent manager and starts MessagingService with the MESSAGE_OPENED action. A
 * notification click is rebroadcast to the host app with only the message attached, and a relogin
 * click forwards its extras. Any other action is only logged.
 */
package com.garvidor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.util.SystemUtils;
import com.garvidor.library.util.TimestampUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class InternalReceiver extends BroadcastReceiver {

    @Inject
    IGarvidorDatabase db;

    @Inject
    IIntentManager intentManager;
    
    @Inject
    ITimeProvider timeProvider;

    @Override
    public void onReceive(Context context, Intent intent) {

        // initDagger must run before the cast because component is read right after it. The
        // injected fields stay null until inject(this) returns, so nothing above this point may
        // use them.
        Garvidor.getInstance().initDagger(context);
        ((ApplicationComponent) Garvidor.getInstance().component).inject(this);
        Timber.d("InternalReceiver received intent with action : %s", intent.getAction());

        // The action constant is the receiver of equals, so an intent with a null action fails
        // every branch instead of throwing.
        if (GarvidorIntents.RECEIVER_OPENED_MESSAGE.action.equals(intent.getAction())) {
            onOpenMessage(context, intent);
        } else if (GarvidorIntents.NOTIFICATION_CLICKED.action.equals(intent.getAction())) {
            onMessageNotificationClicked(context, intent);
        } else if (GarvidorIntents.RELOGIN_NOTIFICATION_CLICKED.action.equals(intent.getAction())) {
            intentManager.sendReloginNotificationClicked(intent.getExtras());
        }
    }

    private void onOpenMessage(Context context, Intent intent) {
        // If the extra is missing, garvidorMessage is null. The id() call then throws inside the
        // flatMap lambda, and RxJava routes that to the error handler, which logs it.
        GarvidorMessage garvidorMessage = intent.getParcelableExtra(BuildConfig.PARCELABLE_PACKAGE);
        // now() yields the date, updateReadTime stores it as an ISO 8601 string, and the result is
        // passed to db.get as a uuid. The lookup can be empty: an empty result reaches the
        // completion handler, which only logs. The database work runs on the io scheduler, and the
        // callbacks run on the Android main thread.
        timeProvider.now()
                .flatMap(date -> db.updateReadTime(garvidorMessage.id(), TimestampUtils.getISO8601StringFromDate(date)))
                .toMaybe()
                .flatMap(uuid -> db.get(uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        message -> {
                            Timber.d("InternalReceiver Notify opened, UUID: %s", message.uuid());
                            // The host app receives the original extras before the server
                            // notification is started. This happens whenever the reloaded row
                            // exists, even if its id turns out to be null below.
                            intentManager.sendOpenedMessage(intent.getExtras());
                            notifyMessageRead(context, message);
                        },
                        e -> Timber.e(e, e.getMessage()),
                        () -> Timber.e("Can't get user to notify message opening/read")
                );
    }

    private void onMessageNotificationClicked(Context context, Intent intent) {

        Intent onNotificationClickIntent = new Intent(GarvidorIntents.NOTIFICATION_CLICKED.action);
        onNotificationClickIntent.addCategory(context.getPackageName());
        onNotificationClickIntent.putExtras(intent);

        // Broadcast the clicked message to the host app
        GarvidorMessage garvidorMessage = intent.getParcelableExtra(BuildConfig.PARCELABLE_PACKAGE);
        // A fresh intent carries only the message extra. The category is set to this app's package
        // name, so only filters declaring that category match it.
        Intent garvidorMessageIntent = new Intent(GarvidorIntents.NOTIFICATION_CLICKED.action);
        garvidorMessageIntent.putExtra(BuildConfig.PARCELABLE_PACKAGE, garvidorMessage);
        garvidorMessageIntent.addCategory(context.getPackageName());
        SystemUtils.sendImplicitBroadcast(context, garvidorMessageIntent);
    }

    /**
     * This method calls the service to notify to the server that a message was read.
     * The notified message is passed through parameter.
     *
     * @param context        The context of the message receiving
     * @param garvidorDbMessage The message we want to notify about than has been read
     */
    private void notifyMessageRead(final Context context, final GarvidorDbMessage garvidorDbMessage) {
        Timber.d(garvidorDbMessage.toString());

        // A row without an id starts no service. Its read time has still been written by the chain
        // in onOpenMessage.
        if (garvidorDbMessage.id() != null) {
            GarvidorMessage garvidorMessage = GarvidorMessage.create(garvidorDbMessage);

            // create an intent to call the MessagingService and notify that the message has been read
            Intent delivered = new Intent(context, MessagingService.class);
            // This service intent uses the same extra key, PARCELABLE_PACKAGE, that this receiver
            // reads incoming messages from.
            delivered.setAction("com.garvidor.library.action.MESSAGE_OPENED");
            delivered.putExtra(BuildConfig.PARCELABLE_PACKAGE, garvidorMessage);
            context.startService(delivered);

        }
    }
}
