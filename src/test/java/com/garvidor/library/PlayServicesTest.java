/*
 * Checks that when the Play Services availability shadow reports an unavailable status, the
 * library's FCM token request fails with an InvalidLibraryException carrying one specific reason
 * code per status. The shadow's status is static, so tearDown resets it after each test.
 * assertTokenFailsWith sets the status, subscribes to getToken and waits for its error.
 */
package com.garvidor.library;

import com.garvidor.library.exceptions.InvalidLibraryException;
import com.google.android.gms.common.ConnectionResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import stubs.playservices.ShadowGoogleApiAvailability;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    @After
    public void tearDown() {
        // The shadow keeps its status in static state; without this reset the last status set here
        // would leak into later tests.
        ShadowGoogleApiAvailability.reset();
    }

    private void assertTokenFailsWith(int playServicesStatus, int reasonCode) {
        ShadowGoogleApiAvailability.setStatus(playServicesStatus);
        // test() subscribes and awaitDone blocks for up to five seconds. assertError passes only
        // if the error is an InvalidLibraryException whose reason code equals the expected one;
        // any other exception type or code fails the test.
        Garvidor.getInstance().fcmMessagingManager.getToken()
                .test()
                .awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e instanceof InvalidLibraryException
                        && ((InvalidLibraryException) e).getReasonCode() == reasonCode);
    }

    @Test
    public void withoutPlayServicesTheTokenFailsWithTheLibrarysCode() {
        // The checks run in sequence against the same singleton, each overriding the previous
        // status. For example, SERVICE_MISSING must yield reason code 23 and SERVICE_DISABLED must
        // yield 22.
        assertTokenFailsWith(ConnectionResult.SERVICE_MISSING, 23);
        assertTokenFailsWith(ConnectionResult.SERVICE_DISABLED, 22);
        assertTokenFailsWith(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, 21);
        assertTokenFailsWith(ConnectionResult.SERVICE_INVALID, 25);
        assertTokenFailsWith(ConnectionResult.SERVICE_UPDATING, 24);
    }
}
