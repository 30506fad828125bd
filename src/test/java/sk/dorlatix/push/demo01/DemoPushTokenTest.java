/*
 * Checks that the library's start sends the push token to the backend. It also checks that a new
 * token handed to the Firebase messaging service reaches the backend through
 * UpdateFirebaseTokenJobService.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import com.garvidor.library.firebase.GarvidorFirebaseMessagingService;
import com.garvidor.library.jobs.UpdateFirebaseTokenJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoPushTokenTest extends DemoStartTestBase {

    @Test
    public void theStartSendsTheTokenAndANewTokenIsSentByItsJob() {
        loginAndWaitForTheList("secret1");
        assertTrue(host.pumpUntil(Duration.ofSeconds(10), () -> hasEvent("pushToken", "identifier", user)));

        // The token includes the unique user name, so the backend event matches only this run.
        String fresh = "fcm-new-" + user;
        // This service is built outside DemoHost. Only the job it starts goes through DemoHost's
        // service handling, which records it in startedServices.
        Robolectric.buildService(GarvidorFirebaseMessagingService.class).create().get().onNewToken(fresh);
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> hasEvent("pushToken", "token", fresh)));
        assertTrue(host.startedServices().stream()
                .anyMatch(intent -> intent.getComponent().getClassName().equals(UpdateFirebaseTokenJobService.class.getName())));
    }
}
