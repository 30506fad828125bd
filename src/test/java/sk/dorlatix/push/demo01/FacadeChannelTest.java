/*
 * Checks that Manager reports fixed channel id and name values, and that setting the app key on
 * Manager or the sender id on Garvidor throws at runtime.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;

import com.garvidor.library.Garvidor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeChannelTest {

    @Test
    public void channelComesFromInitAndTheDeprecatedSettersFail() {
        assertEquals("sk.dorlatix.push.channel_id", Manager.getInstance().getChannelId());
        assertEquals("Channel", Manager.getInstance().getChannelName());
        assertFails(() -> Manager.getInstance().setAppKey("another-key"));
        assertFails(() -> Garvidor.getInstance().setSenderId("sender"));
    }

    /**
     * Passes only when the call throws a RuntimeException; a normal return reaches the
     * AssertionError below.
     */
    private static void assertFails(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException expected) {
            return;
        }
        throw new AssertionError("expected a failure");
    }
}
