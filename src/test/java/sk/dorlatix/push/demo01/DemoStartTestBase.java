package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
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
        return hasEvent("receipt", "id", messageId);
    }

    static boolean hasEvent(String type, String key, String value) {
        return countEvents(type, key, value) > 0;
    }

    static long countEvents(String type, String key, String value) {
        try {
            return StandInBackend.events(type).stream().filter(e -> value.equals(e.optString(key))).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    boolean startedWith(String action) {
        synchronized (host.startedServices()) {
            return host.startedServices().stream().anyMatch(intent -> action.equals(intent.getAction()));
        }
    }

    /** Logs in, then ends the process and starts it again on its data, without logging in. */
    void loginThenRestartWithoutConnecting() throws Exception {
        loginAndWaitForTheList("secret1");
        Path folder = Files.createTempDirectory("demo-data");
        host.saveData(folder);
        host.restartApp(folder);
        host.startedServices().clear();
    }
}
