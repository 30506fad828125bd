/*
 * Logs in and checks the screens along the way: the connecting console line, a progress dialog
 * that is later gone, and the connected toast. It also checks that the start parameters are logged
 * while the password never appears in any log.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class DemoLoginTest extends DemoStartTestBase {

    @Test
    public void loginConnectsAndListsTheStoredMessages() {
        // A debug tree makes Timber log through android.util.Log, which Robolectric's ShadowLog
        // records for the log checks below.
        Timber.plant(new Timber.DebugTree());
        loginAndWaitForTheList("secret1");
        assertTrue(host.shows("console: Connecting to server, please wait..."));
        assertTrue(host.shows("progress dialog"));
        assertTrue(host.shows("toast 1: Connected to remote server"));
        // Any progress dialog line with " gone: " shows a dialog was dismissed after being
        // reported.
        assertTrue(host.screen().stream().anyMatch(line -> line.startsWith("progress dialog") && line.contains(" gone: ")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("StartParams")));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("secret1")));
    }
}
