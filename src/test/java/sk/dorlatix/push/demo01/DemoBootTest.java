/*
 * Checks that a boot broadcast, after a restart that left the library unconnected, starts the
 * library's BACKGROUND_CHECK service. That service must then fetch a message sent while the app
 * was asleep and send its receipt to the backend.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoBootTest extends DemoStartTestBase {

    @Test
    public void bootStartsTheBackgroundCheck() throws Exception {
        loginThenRestartWithoutConnecting();
        // The message is sent before boot, so only the background check can have fetched it.
        String waiting = StandInBackend.sendMessage(user, "Sent before boot").getString("messageId");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // DemoHost only handles service starts during a step, so the start is seen by polling.
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> startedWith("com.garvidor.library.action.BACKGROUND_CHECK")));
        assertTrue(host.pumpUntil(Duration.ofSeconds(30), () -> receiptFor(waiting)));
    }
}
