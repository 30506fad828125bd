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

    @Override
    public void onConnecting(Context ctx) {
        // Only logged; the callback interface has no method for this state.
        Log.d(Manager.TAG, "Connecting...");
    }

    @Override
    public void onConnected(Context ctx) {

        Log.d(Manager.TAG, "Connected");
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null)
            manger.getCallback().onConnected();
    }

    @Override
    public void onMessageReceived(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Received Message: " + message);
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null) {
            // The wrapper is built only when a callback is set.
            Message messageCP = new Message(message);
            manger.getCallback().onMessageReceived(messageCP);
        }

    }

    @Override
    public void onMessageOpened(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Opened Message: " + message);
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null) {
            Message messageCP = new Message(message);
            // The library's onMessageOpened maps to onMessageOpenned on the callback interface.
            manger.getCallback().onMessageOpenned(messageCP);
        }
    }

    @Override
    public void onMessageSent(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Message marked as sent");
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null) {
            Message messageCP = new Message(message);
            manger.getCallback().onMessageSent(messageCP);
        }
    }

    @Override
    public void onMessageSentConfirmed(GarvidorMessage message, Context ctx) {
        Log.d(Manager.TAG, "Message sent and delivered");
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null) {
            Message messageCP = new Message(message);
            manger.getCallback().onMessageSentConfirmed(messageCP);
        }
    }

    @Override
    public void onNotificationClicked(GarvidorMessage message, Context context) {
        Log.d(Manager.TAG, "Notification clicked: " + message);
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null) {
            Message messageCP = new Message(message);
            manger.getCallback().onNotificationClicked(messageCP);
        }
    }

    @Override
    public void onReloginNotificationClicked(Context context) {
        // This and registration failures are only logged; IMessageCallback has no method for them,
        // so the app is not told.
        Log.d(Manager.TAG, "Authentication lost. Need to relogin");
    }

    @Override
    public void onRegistrationFailed(GarvidorAuthenticationError exc, Context context) {

        Log.e(Manager.TAG, "Error Message: " + exc.getReason());
    }

    @Override
    public void onDisconnected(int errorState, Context ctx) {
        // errorState is only logged; onDisconnected() passes no reason on.
        Log.d(Manager.TAG, "Disconnected: " + errorState);
        Manager manger = Manager.getInstance();
        if (manger.getCallback() != null) {
            manger.getCallback().onDisconnected();
        }
    }
}
