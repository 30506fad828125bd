/*
 * Checks that a message stored in one run is listed after the app restarts on the saved data and
 * the user logs in again, with no second registration at the backend.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoRestartTest extends DemoStartTestBase {

    @Test
    public void theNextStartListsTheMessagesOfTheEarlierRun() throws Exception {
        loginAndWaitForTheList("secret1");
        StandInBackend.sendMessage(user, "Kept between runs");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> host.shows("message 1: Kept between runs")));
        // The data is saved only after the message shows, so the saved folders already hold it.
        Path folder = Files.createTempDirectory("demo-data");
        host.saveData(folder);

        host.restartApp(folder);
        loginAndWaitForTheList("secret1");
        // The restart cleared screen, so this line comes from the new run's list.
        assertTrue(host.screen().contains("message 1: Kept between runs"));
        // The push token came, so the access token stayed valid and no second registration ran.
        assertTrue(hasEvent("pushToken", "identifier", user));
        // Exactly one registered event for this user means the restart did not register again.
        assertEquals(1, countEvents("registered", "identifier", user));
    }
}
