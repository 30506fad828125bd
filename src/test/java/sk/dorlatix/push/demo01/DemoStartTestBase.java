package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import java.time.Duration;

/**
 * The demo's start against the stand-in backend and prosody (stubs/servers.sh, started by .ci/run).
 * Each job has its own test class, so that each runs in a process of its own, as the app does.
 */
public abstract class DemoStartTestBase {

    final DemoHost host = new DemoHost(System.out);
    final String user = "carol" + System.nanoTime();

    void loginAndWaitForTheList(String password) {
        host.launch();
        host.login(user, password);
        assertTrue(host.pumpUntil(Duration.ofSeconds(40), () -> host.shows("Messages has been retrieved successfully.")));
    }

    static boolean receiptFor(String messageId) {
        try {
            return StandInBackend.events("receipt").stream().anyMatch(e -> messageId.equals(e.optString("id")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
