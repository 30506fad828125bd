/*
 * Checks that a message which arrives while ControlsExample's rows are polled on every step gets a
 * read event at the backend. It must also end up stored as OPENED_CONFIRMED with a recorded read
 * time.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControlsOpenedTest extends DemoStartTestBase {

    /**
     * Gives the stored message's state and read time joined by a space, or an empty string when no
     * stored message has the id. An unset read time prints as "null".
     */
    private String storedState(String id) {
        return stored().stream().filter(m -> m.id().equals(id)).map(m -> m.state() + " " + m.readTime()).findFirst().orElse("");
    }

    @Test
    public void bindingAnUnreadMessageMarksItOpened() throws Exception {
        loginAndWaitForTheList("secret1");
        ControlsExample controls = new ControlsExample();
        host.watch(controls::rows);

        String id = StandInBackend.sendMessage(user, "Read me in the list").getString("messageId");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> hasEvent("message", "read", id)));
        // The state is read through the library's list on each pass, so a later update to the
        // stored message is seen.
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> storedState(id).startsWith("OPENED_CONFIRMED ")));
        // A read time printed as "null" would mean the state changed without the time being
        // recorded.
        assertTrue(!storedState(id).endsWith(" null"));
    }
}
