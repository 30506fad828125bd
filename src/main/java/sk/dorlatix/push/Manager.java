/*
 * Gives apps one entry point to the Garvidor push library. init() sets the library up, and start()
 * passes the user id and password to Garvidor and starts it. The remaining calls toggle
 * notifications, sound and vibration, or fetch and send messages. The only state kept here is the
 * IMessageCallback, which MyReceiver reads through getCallback() to pass connection and message
 * events on. Results of long operations arrive through Callback objects rather than return values.
 */
package sk.dorlatix.push;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.garvidor.library.Garvidor;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade over the Garvidor singleton. The instance methods forward to Garvidor.getInstance(), so
 * the push state lives there and not in this object.
 */
public class Manager {
    /**
     * Created lazily by getInstance() and never replaced, so the callback set on it stays in place
     * for as long as the class stays loaded.
     */
    private static Manager singleton;
    /**
     * Log tag shared with MyReceiver, so output from both classes can be filtered together.
     */
    public static final String TAG = "sk.dorlatix.push.Manager";
    /**
     * Null until setCallback() is called; MyReceiver checks for null before each event, so events
     * that arrive while it is null are only logged.
     */
    private IMessageCallback callback = null;

    private Manager() {

    }

    /**
     * Package-private, so only classes in this package, such as MyReceiver, can read the callback.
     */
    IMessageCallback getCallback() {
        return callback;
    }

    /**
     * Implemented by the app to receive events; MyReceiver calls these on the instance set through
     * setCallback(), passing Message copies.
     */
    public interface IMessageCallback {
        void onMessageSentConfirmed(Message message);

        void onMessageSent(Message message);

        void onMessageReceived(Message message);

        void onConnected();

        void onDisconnected();

        void onMessageOpenned(Message message);

        void onNotificationClicked(Message message);
    }

    /**
     * Creates the Manager on the first call and returns that same object on every later call.
     */
    public static Manager getInstance() {
        if(singleton == null)
            singleton = new Manager();
        return singleton;
    }

    /**
     * Static, so it can run before getInstance(). The callback may be null. success() always
     * reports true, whatever value Garvidor passed.
     */
    public static void init(final Context context, String channelId, String channelName, final Callback<Boolean> callback) {
        Garvidor.getInstance().init(context, channelId, channelName, new Callback<Boolean>() {
            @Override
            public void success(Boolean initialized) {
                Log.d(TAG, "Garvidor has been successfully initialized");
                if(callback != null)
                    callback.success(true);
            }

            @Override
            public void failure(Throwable e) {
                Log.d(TAG, "Garvidor has NOT been successfully initialized");
                if(callback != null)
                    callback.failure(e);
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null stops event forwarding, while MyReceiver keeps
     * logging.
     */
    public void setCallback(IMessageCallback callback) {
        this.callback = callback;
    }

    public void setAppKey(String key) {
        Garvidor.getInstance().setAppKey(key);
    }

    /**
     * Sets the credentials and starts Garvidor in one chained call, so start() runs with the user
     * just set.
     */
    public void start(String userId, String password) {
        Garvidor.getInstance().setUser(userId, password).start();
    }

    public void stop(Callback<Boolean> callback) {
        Garvidor.getInstance().stop(callback);
    }

    public void resumeNotifications() {
        Garvidor.getInstance().resumeNotifications();
    }

    public void pauseNotifications() {
        Garvidor.getInstance().pauseNotifications();
    }

    public boolean isNotificationsResumed() {
        return Garvidor.getInstance().isNotificationsResumed();
    }

    public void enableNotifications() {
        Garvidor.getInstance().enableNotifications();
    }

    public void disableNotifications() {
        Garvidor.getInstance().disableNotifications();
    }

    public boolean isNotificationsEnabled() {
        return Garvidor.getInstance().isNotificationsEnabled();
    }

    public void notifyMessageOpened(String messageId) {
        Garvidor.getInstance().notifyMessageOpened(messageId);
    }

    public boolean isStarted() {
        return Garvidor.getInstance().isStarted();
    }

    public boolean isRunning() {
        return Garvidor.getInstance().isRunning();
    }

    public boolean isConnecting() {
        return Garvidor.getInstance().isConnecting();
    }

    public void enableSound() {
        Garvidor.getInstance().enableSound();
    }

    public void disableSound() {
        Garvidor.getInstance().disableSound();
    }

    public void setSoundEnabled(boolean enabled) {
        Garvidor.getInstance().setSoundEnabled(enabled);
    }

    public void enableVibration() {
        Garvidor.getInstance().enableVibration();
    }

    /**
     * Unlike enableVibration(), this uses Garvidor's setter with false rather than a dedicated
     * disable call.
     */
    public void disableVibration() {
        Garvidor.getInstance().setVibrationEnabled(false);
    }

    public void setVibrationEnabled(boolean enabled) {
        Garvidor.getInstance().setVibrationEnabled(enabled);
    }

    /**
     * Converts the app-facing Notification to the library's type with toGarvidor(); a null
     * notification throws NullPointerException here.
     */
    public void setPush(Notification notification) {
        Garvidor.getInstance().setPush(notification.toGarvidor());
    }

    /**
     * The callback must not be null. Results are wrapped as Message copies in the order Garvidor
     * returns them.
     */
    public void getMessagesAsList(final Callback<List<Message>> callback) {
        Garvidor.getInstance().getMessagesAsList(new Callback<List<GarvidorMessage>>() {
            @Override
            public void success(List<GarvidorMessage> garvidorMessages) {
                // A new list is built on each success, so the caller may change it without
                // touching the list Garvidor passed.
                List<Message> messages = new ArrayList<>();
                for (GarvidorMessage message : garvidorMessages) {
                    messages.add(new Message(message));
                }
                callback.success(messages);
            }

            @Override
            public void failure(Throwable e) {
                callback.failure(e);
            }
        });
    }

    public void clean() {
        Garvidor.getInstance().clean();
    }

    public void enableModalNotification() {
        Garvidor.getInstance().enableModalNotification();
    }

    public void disableModalNotification() {
        Garvidor.getInstance().disableModalNotification();
    }

    public boolean isModalNotificationEnabled() {
        return Garvidor.getInstance().isModalNotificationEnabled();
    }

    public void enableStatusBarNotification() {
        Garvidor.getInstance().enableStatusBarNotification();
    }

    public void disableStatusBarNotification() {
        Garvidor.getInstance().disableStatusBarNotification();
    }

    public boolean isStatusBarNotificationEnabled() {
        return Garvidor.getInstance().isStatusBarNotificationEnabled();
    }

    /**
     * Both sendFile overloads forward unchanged; the path or Uri selects Garvidor's matching
     * overload, and the result comes back through callback.
     */
    public void sendFile(String localPath, String subject, final Callback<Boolean> callback) {
        Garvidor.getInstance().sendFile(localPath, subject, callback);
    }

    public void sendFile(Uri uri, String subject, final Callback<Boolean> callback) {
        Garvidor.getInstance().sendFile(uri, subject, callback);
    }

    /**
     * Reads Garvidor's current channel id on each call rather than caching it.
     */
    public String getChannelId() {
        return Garvidor.getInstance().getChannelId();
    }

    public String getChannelName() {
        return Garvidor.getInstance().getChannelName();
    }
}
