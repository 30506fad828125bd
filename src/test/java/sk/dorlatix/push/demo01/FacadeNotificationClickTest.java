package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FacadeNotificationClickTest extends DemoStartTestBase {

    @Test
    public void tappingTheNotificationReachesTheDemo() throws Exception {
        loginAndWaitForTheList("secret1");
        notificationOf(receive("Tap me")).contentIntent.send();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> host.shows("Notification has been clicked")));
    }
}
