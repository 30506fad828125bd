package com.garvidor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.exceptions.GarvidorAuthenticationError;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.registration.RegistrationKeys;

import timber.log.Timber;

/**
 * GarvidorReceiver is the abstract class implemented by the Library users for getting notification
 * about the Garvidor Service status, errors, and messages events.
 * <p>
 * To properly work it has to be registered as a {@code <receiver>} in the project {@code Manifest},
 * with an intent filter for the Garvidor broadcast actions.
 * </p>
 */
public abstract class GarvidorReceiver extends BroadcastReceiver {
    /**
     * Implemented by Library users. These callbacks will be executed after specific custom
     * events.
     */
    public abstract void onConnected(Context context);
    public abstract void onConnecting(Context context);
    public abstract void onDisconnected(int errorCode, Context context);
    public abstract void onMessageReceived(GarvidorMessage message, Context context);
    public abstract void onMessageOpened(GarvidorMessage message, Context context);
    public abstract void onNotificationClicked(GarvidorMessage message, Context context);
    public abstract void onRegistrationFailed(GarvidorAuthenticationError garvidorAuthenticationError, Context context);

    /**
     * Dispatches one broadcast to at most one callback, matched by its action; any other action is
     * only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Timber.d("Executing ACTION: " + action);

        // There is no return here. CONNECTING matches none of the later actions, so the remaining
        // checks simply fail.
        if (GarvidorIntents.CONNECTING.action.equals(action)) {
            onConnecting(context);
        }

        if (GarvidorIntents.CONNECTED.action.equals(action)) {
            onConnected(context);
            return;
        }

        if (GarvidorIntents.DISCONNECTED.action.equals(action)) {
            // A DISCONNECTED broadcast without the disconnection code extra is reported as
            // BACKEND_GENERIC_ERROR.
            int errorCode = intent.getIntExtra(ConnectionErrorCodes.DISCONNECTION_ERROR_CODE, ConnectionErrorCodes.BACKEND_GENERIC_ERROR);
            onDisconnected(errorCode, context);
            return;
        }

        if (GarvidorIntents.RECEIVER_GOT_MESSAGE.action.equals(action)) {
            // The message travels as a Parcelable under the PARCELABLE_PACKAGE key. If that
            // extra is missing, the event is dropped without any callback.
            GarvidorMessage garvidorMessage = intent.getParcelableExtra(BuildConfig.PARCELABLE_PACKAGE);
            if (garvidorMessage != null) {
                onMessageReceived(garvidorMessage, context);
            }
            return;
        }

        if (GarvidorIntents.RECEIVER_OPENED_MESSAGE.action.equals(action)) {
            GarvidorMessage garvidorMessage = intent.getParcelableExtra(BuildConfig.PARCELABLE_PACKAGE);
            if (garvidorMessage != null) {
                onMessageOpened(garvidorMessage, context);
            }
            return;
        }

        if (GarvidorIntents.NOTIFICATION_CLICKED.action.equals(action)) {
            GarvidorMessage garvidorMessage = intent.getParcelableExtra(BuildConfig.PARCELABLE_PACKAGE);
            if (garvidorMessage != null) {
                onNotificationClicked(garvidorMessage, context);
            }
            return;
        }

        if (GarvidorIntents.INVALID_LIBRARY.action.equals(action)) {
            // Both extras are required; if either is absent the event is only logged as a warning.
            if (intent.hasExtra(RegistrationKeys.ERROR_CODE) && intent.hasExtra(RegistrationKeys.ERROR_MESSAGE)) {
                onRegistrationFailed(new GarvidorAuthenticationError(intent.getIntExtra(RegistrationKeys.ERROR_CODE, 0), intent.getStringExtra(RegistrationKeys.ERROR_MESSAGE)), context);
            } else {
                Timber.w("Received %s without required extras", GarvidorIntents.INVALID_LIBRARY.action);
            }
            return;
        }

        if (GarvidorIntents.NETWORK_ERROR.action.equals(action)) {
            if (intent.hasExtra(ConnectionErrorCodes.DISCONNECTION_ERROR_CODE)) {
                int disconnectionCode = intent.getIntExtra(ConnectionErrorCodes.DISCONNECTION_ERROR_CODE, 0);
                Timber.i("Connection error, code: %d", disconnectionCode);
                // MULTIPLE_LOGIN is reported as a registration failure with the Empty error instead
                // of as a disconnection.
                if (disconnectionCode == ConnectionErrorCodes.MULTIPLE_LOGIN) {
                    onRegistrationFailed(GarvidorAuthenticationError.Empty, context);
                } else {
                    onDisconnected(disconnectionCode, context);
                }
            } else {
                Timber.w("Received %s without required extras", action);
            }
        }
    }
}
