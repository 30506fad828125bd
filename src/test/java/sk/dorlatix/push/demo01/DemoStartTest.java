package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The demo's start against the stand-in backend and prosody (stubs/servers.sh, started by .ci/run).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStartTest {

    private final DemoHost host = new DemoHost(System.out);

    @Test
    public void loginConnectsAndListsTheStoredMessages() {
        host.launch();
        host.login("carol" + System.nanoTime(), "secret1");
        assertTrue(host.pumpUntil(Duration.ofSeconds(40), () -> host.shows("Messages has been retrieved successfully.")));
        assertTrue(host.shows("console: Connecting to server, please wait..."));
        assertTrue(host.shows("toast 1: Connected to remote server"));
    }
}
