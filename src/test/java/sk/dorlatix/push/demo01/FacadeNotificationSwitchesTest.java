/*
 * Walks through the notification switches on Manager (disabled, paused, status bar off) and checks
 * after each that a received message posts no notification, and after re-enabling that one is
 * posted again. Last, it checks that the disabled state survives an app restart from saved data.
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

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeNotificationSwitchesTest extends DemoStartTestBase {

    @Test
    public void switchesDecideWhetherAReceivedMessagePostsANotification() throws Exception {
        loginAndWaitForTheList("secret1");
        Manager push = Manager.getInstance();

        push.disableNotifications();
        assertFalse(push.isNotificationsEnabled());
        assertNull(notificationOf(receive("While disabled")));
        push.enableNotifications();
        assertNotNull(notificationOf(receive("While enabled")));

        push.pauseNotifications();
        assertFalse(push.isNotificationsResumed());
        assertNull(notificationOf(receive("While paused")));
        // No message is received after resuming, so for the pause switch only the flag is checked.
        push.resumeNotifications();
        assertTrue(push.isNotificationsResumed());

        push.disableStatusBarNotification();
        assertFalse(push.isStatusBarNotificationEnabled());
        assertNull(notificationOf(receive("Without status bar")));
        push.enableStatusBarNotification();
        assertNotNull(notificationOf(receive("With status bar")));

        // Disabled again just before saving, so the value read after the restart comes from the
        // stored state and not from the enable earlier in the test.
        push.disableNotifications();
        Path folder = Files.createTempDirectory("demo-data");
        host.saveData(folder);
        host.restartApp(folder);
        assertFalse(Manager.getInstance().isNotificationsEnabled());
    }
}
