/*
 * Follows one message from receipt to opened: the test waits for the RECEIVED_CONFIRMED state,
 * calls notifyMessageOpened, and expects OPENED_CONFIRMED, the notification removed and a read
 * event at the backend. It then restarts the app from saved data, logs in as another user and
 * checks that opening the first user's message sends no read event.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import sk.dorlatix.push.Manager;
import sk.dorlatix.push.Message;

@RunWith(RobolectricTestRunner.class)
public class FacadeMessageOpenedTest extends DemoStartTestBase {

    /**
     * Looks the id up in the current message list and gives null when no stored message has it,
     * which is why the polls below call equals on the constant string.
     */
    private String stateOf(String id) {
        List<Message> messages = result(Manager.getInstance()::getMessagesAsList);
        return messages.stream().filter(m -> m.getId().equals(id)).map(Message::getState).findFirst().orElse(null);
    }

    private static boolean readNotificationFor(String id) {
        return hasEvent("message", "read", id);
    }

    @Test
    public void openingAMessageTellsTheBackendOnlyForTheUsersOwnMessage() throws Exception {
        loginAndWaitForTheList("secret1");
        String id = receive("Open me");
        assertNotNull(notificationOf(id));
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> "RECEIVED_CONFIRMED".equals(stateOf(id))));

        Manager.getInstance().notifyMessageOpened(id);
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> "OPENED_CONFIRMED".equals(stateOf(id))));
        assertNull(notificationOf(id));
        assertTrue(readNotificationFor(id));

        String foreign = receive("Someone else's");
        // The same device, the next user: the first user's messages stay stored.
        Path folder = Files.createTempDirectory("demo-data");
        host.saveData(folder);
        host.restartApp(folder);
        host.login("dan" + System.nanoTime(), "secret1");
        assertTrue(host.pumpUntil(Duration.ofSeconds(40), () -> host.shows("Messages has been retrieved successfully.")));
        Manager.getInstance().notifyMessageOpened(foreign);
        host.pump(Duration.ofSeconds(3));
        assertFalse(readNotificationFor(foreign));
    }
}
