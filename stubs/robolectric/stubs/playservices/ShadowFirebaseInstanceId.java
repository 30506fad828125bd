// Stand-in for Firebase Cloud Messaging's registration, loaded into Robolectric through
// src/test/resources/robolectric.properties: the first request issues a random token for this
// installation, kept in the app's preferences as the device keeps it, and every request answers it.
package stubs.playservices;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

@Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
public class ShadowFirebaseInstanceId {

    private static final String PREFERENCES = "stand-in.fcm";
    private static FirebaseInstanceId instance;

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).putString("token", "fcm-" + UUID.randomUUID()).commit();
        }
        final String installation = id;
        final String token = preferences.getString("token", null);
        // The task is already complete with a result and never fails, unlike Firebase, where this
        // call can fail, for example without a network.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return installation;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    @Resetter
    public static void reset() {
        instance = null;
    }
}
