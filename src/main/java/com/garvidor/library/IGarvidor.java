package com.garvidor.library;

import android.content.Context;
import android.net.Uri;

import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.notifications.Notification;

import java.util.List;

/**
 * The setters return the interface, so calls can be chained. The exception is setAppKey, which
 * returns the concrete Garvidor type; a chain that continues after it is tied to that class.
 */
public interface IGarvidor {

    /**
     * Initialize the Garvidor session, Garvidor service and Dagger instances
     *
     * @param context              the Activity or Service context for service initialization
     * @param appKey               the public application key provided by Garvidor developers team
     * @param appSecret            the application secret provided by Garvidor developers team
     * @param initializationHandler listener to retrieve system initialization result
     */
    void init(Context context,
              String appKey,
              String appSecret,
              Callback<Boolean> initializationHandler);

    /**
     * Get system running status
     *
     * @return true if Garvidor system is started and running, false in other cases
     */
    boolean isRunning();

    /**
     * Get Garvidor system starting status
     * @return true if system has been started, false in other cases
     */
    boolean isStarted();

    /**
     * Get while system is connecting to server
     * @return true if system is connecting to retrieve messages, false in other cases
     */
    boolean isConnecting();

    /**
     * Called on activity/fragment/service creation, usually in onCreate or in onResume
     *
     * Performs a persistent connection to the server to retrieve messages
     */
    void start();

    /**
     * Called on activity/fragment/service termination, usually in onDestroy.
     *
     * Simply disconnect the library from the server.
     *
     * @param shutdownHandler listener to retrieve system shutdown result
     */
    void stop(Callback<Boolean> shutdownHandler);

    /**
     * Clear messages from the database and erase local credentials
     */
    void clean();

    /**
     * A method to set the user, and password. It requires both values inside an alphanumeric string.
     * <p>
     * Warning: The previous messages collected with a different user/password will not be automatically deleted.
     * If you want this to happen, you should call clean() method
     *
     * @param user     the unique identifier for the current user app
     * @param password the unique password for the current user app
     * @return an IGarvidor call to continue the method chaining
     */
    IGarvidor setUser(String user, String password);

    /**
     * Set the Google ProjectID for push notifications, provided by the server.
     * @param senderId Google ProjectID provided by the server
     * @return an IGarvidor call to continue the method chaining
     */
    @Deprecated
    IGarvidor setSenderId(String senderId);

    /**
     * Set your app key provided in the application declaration in Garvidor portal
     * @param appKey the app key provided in the application declaration
     * @return an IGarvidor call to continue the method chaining
     */
    @Deprecated
    Garvidor setAppKey(String appKey);

    /**
     * Set the strategy to use for PUSH notification
     * @param strategy the push strategy
     * @return an IGarvidor call to continue the method chaining
     */
    IGarvidor setPush(Notification strategy);

    /**
     * Enable sound on notification
     */
    void enableSound();

    /**
     * Disable sound on notification
     */
    void disableSound();

    /**
     * Turn on/off the sound notification
     *
     * @param soundEnabled the desired state for sound notification (e.g. true to enable it, false to disable it)
     */
    void setSoundEnabled(boolean soundEnabled);

    /**
     * Enable device vibration on message notification
     */
    void enableVibration();

    /**
     * Disable device vibration on message notification
     */
    void disableVibration();

    /**
     * Turn on/off the vibration notification
     *
     * @param vibrationEnabled the desired state for vibration notification
     *                         (e.g. true to enable it, false to disable it)
     */
    void setVibrationEnabled(boolean vibrationEnabled);

    /**
     * Allows the Garvidor receiver (including notifications) to be disabled
     */
    void disableNotifications();

    /**
     * Allows the Garvidor receiver (including notifications) to be re-enabled
     */
    void enableNotifications();

    /**
     * Enable modal notification
     *
     * if disabled, is going to disable also status bar notification if enabled
     */
    void enableModalNotification();

    /**
     * Disable modal notification
     */
    void disableModalNotification();

    /**
     * Enable status bar notification
     *
     * if disabled will also make modal notification enabled if it is not
     */
    void enableStatusBarNotification();

    /**
     * Disable status bar notification
     */
    void disableStatusBarNotification();

    /**
     * Get the notification status (enabled or disabled)
     *
     * @return true if Garvidor notifications are enabled, false in other cases
     */
    boolean isNotificationsEnabled();

    /**
     * Checks if modal notification is enabled
     *
     * @return true if modal notification is enabled, false in other cases
     */
    boolean isModalNotificationEnabled();

    /**
     * Checks if status bar notification is enabled
     *
     * @return true if status bar notification is enabled, false in other cases
     */
    boolean isStatusBarNotificationEnabled();

    /**
     * Temporarily pause notifications (for example, when you enter an activity you don't want
     * notifications to be sent to the chat)
     */
    void pauseNotifications();

    /**
     * Resume notifications pause
     */
    void resumeNotifications();

    /**
     * Get notification status (paused or not)
     *
     * @return true if notification are paused, false in other cases
     */
    boolean isNotificationsResumed();

    /**
     * Get a list of message objects Garvidor
     *
     * WARNING: In Garvidor library the database containing message is in ReadOnly type;
     *          If you need to manipulate data, please use {@link StorageManager} by
     *          injecting it in the target activity/service/fragment
     *
     * WARNING 2: THIS IS AN ASYNC METHOD: INVOKE ONLY FROM A BACKGROUND THREAD.
     *
     * @param resultCallback a callback used to get the result of this async method
     */
    void getMessagesAsList(Callback<List<GarvidorMessage>> resultCallback);

    /**
     * Notify to the server that the user has read the message
     * @param messageId the message Id
     */
    void notifyMessageOpened(final String messageId);

    /**
     * Make the library send a file using its relative URI
     *
     * @param uri        the resource relative URI
     * @param resultHandler an instance of {@link Callback<Boolean>}
     *                   that is supposed to be invoked in case of success or error
     *                   while trying to send the message
     */
    void sendFile(Uri uri, String mimeType, Callback<Boolean> resultHandler);

    /**
     * Make the library send a file using its relative URI path
     *
     * @param path       the resource relative URI path
     * @param resultHandler an instance of {@link Callback<Boolean>}
     *                   that is supposed to be invoked in case of success or error
     *                   while trying to send the message
     */
    void sendFile(String path, String mimeType, Callback<Boolean> resultHandler);
}
