/*
 * Stops a running Manager after login and checks that the stop callback is answered on the main
 * looper's thread, that no MessagingService is left and that all three state flags are off.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.garvidor.library.MessagingService;
import com.garvidor.library.interfaces.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeStopTest extends DemoStartTestBase {

    @Test
    public void stopEndsTheServiceAndAnswersOnTheMainThread() {
        loginAndWaitForTheList("secret1");
        Manager push = Manager.getInstance();
        assertTrue(push.isStarted() && push.isRunning() && !push.isConnecting());

        // Stays null until a callback arrives, so if stop never answers, the assertion below
        // unboxes null and throws.
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        push.stop(new Callback<Boolean>() {
            @Override
            public void success(Boolean stopped) {
                onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void failure(Throwable throwable) {
                // A failure is recorded as false so that it fails the main thread assertion
                // instead of going unnoticed.
                onMainThread.set(false);
            }
        });
        assertTrue(host.pumpUntil(Duration.ofSeconds(10), () -> host.shows("console: Disconnected from the server...")));
        assertTrue(onMainThread.get());
        assertTrue(host.service(MessagingService.class) == null);
        assertFalse(push.isStarted() || push.isRunning() || push.isConnecting());
    }
}
