/*
 * Receives connection and message events from the Garvidor library and hands them to the app. Each
 * handler logs under Manager.TAG and fetches the Manager singleton. If a callback is set, it wraps
 * the library message in a new Message before calling it. Relogin prompts and registration
 * failures are only logged and reach no callback.
 */
package sk.dorlatix.push;

import android.content.Context;
import android.util.Log;

import com.garvidor.library.GarvidorTwoWayReceiver;
import com.garvidor.library.exceptions.GarvidorAuthenticationError;
import com.garvidor.library.messages.GarvidorMessage;

/**
 * Bridges Garvidor events to the callback set on Manager. The callback is looked up per event, so
 * one set later still receives the events that follow.
 */
public class MyReceiver extends GarvidorTwoWayReceiver {

    public MyReceiver() {

    }

    /**
     * Only logged; the app callback has no connecting event.
     */
    @Override
    public void onConnecting(Context ctx) {
        Log.d(Manager.TAG, "Connecting...");
    }

    @Override
    public void onConnected(Context ctx) {

        Log.d(Manager.TAG, "Connected");
        Manager manager = Manager.getInstance();
        if (manager.getCallback() != null)
            manager.getCallback().onConnected();
    }

    @Override
    public void onMessageReceived(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Received Message: " + message);
        Manager manager = Manager.getInstance();
        // A new copy is made for each event, and Message has no setters, so the app cannot alter
        // the library's message object.
        if (manager.getCallback() != null) {
            Message copy = new Message(message);
            manager.getCallback().onMessageReceived(copy);
        }

    }

    @Override
    public void onMessageOpened(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Opened Message: " + message);
        Manager manager = Manager.getInstance();
        if (manager.getCallback() != null) {
            Message copy = new Message(message);
            // The library's onMessageOpened maps to the callback's onMessageOpenned, spelled that
            // way in IMessageCallback.
            manager.getCallback().onMessageOpenned(copy);
        }
    }

    @Override
    public void onMessageSent(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Message marked as sent");
        Manager manager = Manager.getInstance();
        if (manager.getCallback() != null) {
            Message copy = new Message(message);
            manager.getCallback().onMessageSent(copy);
        }
    }

    /**
     * Second stage after onMessageSent; going by its log text it fires once the message has been
     * delivered, and it goes to onMessageSentConfirmed.
     */
    @Override
    public void onMessageSentConfirmed(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Message sent and delivered");
        Manager manager = Manager.getInstance();
        if (manager.getCallback() != null) {
            Message copy = new Message(message);
            manager.getCallback().onMessageSentConfirmed(copy);
        }
    }

    @Override
    public void onNotificationClicked(GarvidorMessage message, Context context) {
        Log.d(Manager.TAG, "Notification clicked: " + message);
        Manager manager = Manager.getInstance();
        if (manager.getCallback() != null) {
            Message copy = new Message(message);
            manager.getCallback().onNotificationClicked(copy);
        }
    }

    /**
     * No callback method exists for this event, so the app is not told that authentication was
     * lost.
     */
    @Override
    public void onReloginNotificationClicked(Context context) {
        Log.d(Manager.TAG, "Authentication lost. Need to relogin");
    }

    @Override
    public void onRegistrationFailed(GarvidorAuthenticationError error, Context context) {

        // error must be non-null, since getReason() is called on it directly.
        Log.e(Manager.TAG, "Error Message: " + error.getReason());
    }

    @Override
    public void onDisconnected(int errorState, Context ctx) {
        // errorState is logged but not passed on, because onDisconnected() takes no arguments.
        Log.d(Manager.TAG, "Disconnected: " + errorState);
        Manager manager = Manager.getInstance();
        if (manager.getCallback() != null) {
            manager.getCallback().onDisconnected();
        }
    }
}
