/*
 * Logs in with a password the backend does not accept and expects the app to end disconnected,
 * with the refusal written to the library's log.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class DemoWrongPasswordTest extends DemoStartTestBase {

    @Test
    public void aWrongPasswordEndsDisconnectedWithTheBackendsRefusal() throws Exception {
        StandInBackend.register(user, "the-right-one");
        host.launch();
        host.login(user, "a-wrong-one");

        // The test fails unless pumpUntil reports that the console line appeared within the 60
        // second limit.
        assertTrue(host.pumpUntil(Duration.ofSeconds(60), () -> host.shows("console: Disconnected from the server...")));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Manager.TAG);
        // The match is exact, user name included, so any other wording of the logged error fails
        // the test.
        assertTrue(logs.stream().anyMatch(item -> item.msg.equals("Error Message: Wrong password for " + user)));
    }
}
