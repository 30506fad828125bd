/*
 * Turns library events into Android intents. Status changes, sent, received and opened messages,
 * and errors go out as implicit broadcasts through SystemUtils.sendImplicitBroadcast. Start,
 * background-check, message-opened and stop commands are sent to MessagingService as explicit
 * intents that carry an action string. Most broadcasts add the host app's package name as a
 * category. The authentication-error, connection-error and sendIntent broadcasts do not add it.
 * The only state is the context given to the constructor. Failures to start the service are caught
 * and logged in every path except startService below Android O.
 */
package com.garvidor.library.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.garvidor.library.BuildConfig;
import com.garvidor.library.GarvidorIntents;
import com.garvidor.library.MessagingService;
import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.RichMessage;
import com.garvidor.library.messages.States;
import com.garvidor.library.registration.RegistrationKeys;
import com.garvidor.library.service.MessagingServiceBindHandler;
import com.garvidor.library.util.SystemUtils;

import timber.log.Timber;

public class IntentManager implements IIntentManager {

    /**
     * This context supplies the package name used as the category, and it is used to start, bind
     * and stop the service and to send broadcasts.
     */
    private final Context context;

    /**
     * Constructor
     *
     * @param context Context
     */
    public IntentManager(Context context) {
        this.context = context;
    }

    /**
     * This method sends the broadcast CONNECTED. This provides to send
     * Garvidor library connection status to outside the library
     */
    @Override
    public void sendConnected() {
        Intent intent = new Intent(GarvidorIntents.CONNECTED.action);
        // Every category on an intent must appear in a receiver's filter for it to match. So
        // receivers must list the app's package name to get this broadcast.
        intent.addCategory(context.getPackageName());
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    /**
     * This method sends the broadcast DISCONNECTED. This provides to send
     * Garvidor library disconnection status to outside the library
     */
    @Override
    public void sendDisconnected() {
        Intent intent = new Intent(GarvidorIntents.DISCONNECTED.action);
        intent.addCategory(context.getPackageName());
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    /**
     * This method sends the broadcast CONNECTING. This provides to send
     * Garvidor library reconnecting status to outside the library
     */
    @Override
    public void sendConnecting() {
        Intent intent = new Intent(GarvidorIntents.CONNECTING.action);
        intent.addCategory(context.getPackageName());
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    @Override
    public void startService(String externalIdentifier, String password) {
        // The external identifier and password travel to MessagingService as extras under the
        // RegistrationKeys keys, together with the START action.
        Intent intent = new Intent(context, MessagingService.class);
        intent.putExtra(RegistrationKeys.REGISTRATION_CLIENT_KEY, externalIdentifier);
        intent.putExtra(RegistrationKeys.REGISTRATION_CLIENT_PASSWORD, password);
        intent.setAction("com.garvidor.library.action.START");
        try {
            context.startService(intent);
        } catch (Exception e) {
            // An IllegalStateException whose message contains "background" is logged at debug
            // level as the app-in-background case. Any other exception is logged as an error. In
            // both cases the exception is swallowed.
            if (e instanceof IllegalStateException && e.getMessage().contains("background")) {
                Timber.d(e, "IntentManager can't start MessagingService with START action, app is in background.");
            } else {
                Timber.e(e, "IntentManager can't send start Intent.");
            }
        }
    }

    /**
     * This method starts MessagingService with START command, or with BACKGROUND_CHECK
     * command as a foreground service on Android O and newer.
     */
    @Override
    public void startServiceFromBackground() {
        Intent intent = new Intent(context, MessagingService.class);
        // Below Android O (API 26) the START action is used. From O onward the BACKGROUND_CHECK
        // action is used.
        String serviceAction = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "com.garvidor.library.action.START" : "com.garvidor.library.action.BACKGROUND_CHECK";
        intent.setAction(serviceAction);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // On this path startService has no try block, so any exception reaches the caller.
            context.startService(intent);
        } else {
            try {
                // Binding and the foreground start each have their own try block, so a failed bind
                // does not stop startForegroundService from being attempted.
                context.bindService(intent, new MessagingServiceBindHandler(context), Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Timber.e(e, "IntentManager can't bind with register Intent.");
            }
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
                if (e instanceof IllegalStateException && e.getMessage().contains("background")) {
                    Timber.d(e, "IntentManager can't start MessagingService with BACKGROUND_CHECK action, app is in background.");
                } else {
                    Timber.e(e, "IntentManager can't send register Intent.");
                }
            }
        }
    }

    /**
     * This method starts MessagingService with MESSAGE_OPENED command
     */
    @Override
    public void sendMessageOpenedIntent(String uuid) {
        Intent intent = new Intent(context, MessagingService.class);
        intent.setAction("com.garvidor.library.action.MESSAGE_OPENED");
        // The id is stored under the literal key "uuid", and the service must read that same key.
        intent.putExtra("uuid", uuid);
        try {
            context.startService(intent);
        } catch (Exception e) {
            if (e instanceof IllegalStateException && e.getMessage().contains("background")) {
                Timber.d(e, "IntentManager can't start MessagingService with MESSAGE_OPENED action, app is in background.");
            } else {
                Timber.e(e, "IntentManager can't send register Intent.");
            }
        }
    }

    /**
     * This method stops MessagingService with STOP command.
     */
    @Override
    public void stopMessagingService() {
        Intent i = new Intent(context, MessagingService.class);
        i.setAction("com.garvidor.library.action.STOP");
        // stopService finds the service by the component named in the intent and stops it. The
        // intent is not delivered to the service as a new command.
        context.stopService(i);
    }

    @Override
    public void broadcastSentMessage(GarvidorMessage garvidorMessage) {
        Intent intent;
        // Only SENT and SENT_CONFIRMED map to a broadcast action. Any other state logs an error
        // and returns without broadcasting.
        switch (garvidorMessage.state()) {
            case States.SENT:
                intent = new Intent(GarvidorIntents.RECEIVER_SENT_MESSAGE.action);
                break;
            case States.SENT_CONFIRMED:
                intent = new Intent(GarvidorIntents.RECEIVER_SENT_CONFIRMED_MESSAGE.action);
                break;
            default:
                Timber.e("Unexpected sent message state");
                return;
        }
        // The message is put as an extra under BuildConfig.PARCELABLE_PACKAGE, so receivers look
        // it up with that key.
        intent.putExtra(BuildConfig.PARCELABLE_PACKAGE, garvidorMessage);
        intent.addCategory(context.getPackageName());
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    /**
     * This method broadcasts to the outside the just received Message
     *
     * @param message RichMessage
     */
    @Override
    public void sendReceivedMessage(RichMessage message) {
        // The RichMessage is converted to a GarvidorMessage and sent under the same extra key and
        // category as the sent-message broadcasts.
        GarvidorMessage garvidorMessage = GarvidorMessage.create(message);

        Intent intent = new Intent(GarvidorIntents.RECEIVER_GOT_MESSAGE.action);
        intent.addCategory(context.getPackageName());
        intent.putExtra(BuildConfig.PARCELABLE_PACKAGE, garvidorMessage);
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    @Override
    public void sendOpenedMessage(Bundle extras) {
        Intent intent = new Intent(GarvidorIntents.RECEIVER_OPENED_MESSAGE.action);
        intent.addCategory(context.getPackageName());
        // All entries of the given bundle are copied as they are into the broadcast.
        intent.putExtras(extras);
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    @Override
    public void sendReloginNotificationClicked(Bundle extra) {
        Intent intent = new Intent(GarvidorIntents.RELOGIN_NOTIFICATION_CLICKED.action);
        intent.addCategory(context.getPackageName());
        // A null bundle is allowed, in which case the broadcast carries no extras.
        if (extra != null) {
            intent.putExtras(extra);
        }
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    /**
     * This method broadcasts authentication error
     */
    @Override
    public void sendAuthenticationError(int errorCode, String errorMessage) {
        // The failure is logged at warning level first. The broadcast then goes out with the code
        // and message as extras but with no package category.
        Timber.w("Http authentication failed: %d %s", errorCode, errorMessage);
        Intent intent = new Intent(GarvidorIntents.INVALID_LIBRARY.action);
        intent.putExtra(RegistrationKeys.ERROR_CODE, errorCode);
        intent.putExtra(RegistrationKeys.ERROR_MESSAGE, errorMessage);
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    /**
     * This method broadcasts connection error
     *
     * @param disconnectionCode int
     */
    @Override
    public void sendConnectionError(int disconnectionCode) {
        Intent intent = new Intent(GarvidorIntents.NETWORK_ERROR.action);
        // The disconnection code is stored under ConnectionErrorCodes.DISCONNECTION_ERROR_CODE.
        // Like the authentication error, this broadcast gets no package category.
        intent.putExtra(ConnectionErrorCodes.DISCONNECTION_ERROR_CODE, disconnectionCode);
        Timber.d("Broadcasting connection error: %s", intent.toString());
        SystemUtils.sendImplicitBroadcast(context, intent);
    }

    @Override
    public void sendIntent(Intent intent) {
        // The intent is broadcast as given, with no category or extras added here.
        SystemUtils.sendImplicitBroadcast(context, intent);
    }
}
