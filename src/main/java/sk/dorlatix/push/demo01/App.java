/*
 * Initializes the push Manager once when the application process starts, passing this application
 * along with a notification channel id and name. The callback only logs whether initialization
 * succeeded or failed.
 */
package sk.dorlatix.push.demo01;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.garvidor.library.interfaces.Callback;

import sk.dorlatix.push.Manager;

public class App extends MultiDexApplication {

    /**
     * A log tag shared under this name; MainActivity declares its own private copy with the same
     * value.
     */
    public static final String TAG = "PoC";

    private static final String CHANNEL_ID = "sk.dorlatix.push.channel_id";
    private static final String CHANNEL_NAME = "Channel";

    @Override
    public void onCreate() {
        super.onCreate();

        // The outcome is only logged, so a failed initialization does not stop LoginActivity or
        // MainActivity from running.
        Manager.init(this, CHANNEL_ID, CHANNEL_NAME, new Callback<Boolean>() {
            @Override
            public void success(Boolean initialized) {
                Log.d(TAG, "Garvidor components has been initialized.");
            }

            @Override
            public void failure(Throwable throwable) {
                Log.d(TAG, "Error initializing Garvidor components.", throwable);
            }
        });
    }
}
