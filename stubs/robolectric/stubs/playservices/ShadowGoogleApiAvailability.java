// Stand-in for the device's Google Play services, loaded into Robolectric through
// src/test/resources/robolectric.properties: it reports Play services as available (SUCCESS)
// unless a test sets another ConnectionResult status.
package stubs.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {

    private static int status = ConnectionResult.SUCCESS;

    public static void setStatus(int connectionResult) {
        status = connectionResult;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    @Resetter
    public static void reset() {
        status = ConnectionResult.SUCCESS;
    }
}
