package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoIncomingMessagesTest extends DemoStartTestBase {

    @Test
    public void messagesSentThroughTheBackendShowUpAndAreAcknowledged() throws Exception {
        loginAndWaitForTheList("secret1");
        JSONObject first = StandInBackend.sendMessage(user, "First <b>hello</b>");
        StandInBackend.sendMessage(user, "Second hello");

        // The first message is only checked once the second shows, relying on the two being
        // reported in the order they were sent.
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> host.shows("console: Received: Second hello")));
        assertTrue(host.shows("console: Received: First <b>hello</b>"));
        assertTrue(host.shows("message 2: Second hello"));
        // The percent sign and '#' check report's data-URL decoding: an undecoded '%' or a text
        // cut at '#' would not match.
        StandInBackend.sendMessage(user, "Third: 100% sure #1");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> host.shows("console: Received: Third: 100% sure #1")));
        assertTrue(host.shows("message 3: Third: 100% sure #1"));
        // Toast 1 is the connection toast shown at login, so the received toast is number 2.
        assertTrue(host.shows("toast 2: Message has been received"));
        assertTrue(host.shows("notification"));
        String firstId = first.getString("messageId");
        assertTrue(host.pumpUntil(Duration.ofSeconds(10), () -> receiptFor(firstId)));
    }
}
