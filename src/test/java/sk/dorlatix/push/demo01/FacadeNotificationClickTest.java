/*
 * Receives two messages, takes the content intent of the second one's notification, checks that it
 * carries that message under the com.garvidor.library extra, and sends it to see the demo report
 * the click.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;

import com.garvidor.library.messages.GarvidorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FacadeNotificationClickTest extends DemoStartTestBase {

    @Test
    public void tappingTheNotificationReachesTheDemo() throws Exception {
        loginAndWaitForTheList("secret1");
        // The earlier message makes the id check meaningful: an intent tied to the wrong message
        // would fail it.
        receive("Not me");
        String id = receive("Tap me");
        PendingIntent tap = notificationOf(id).contentIntent;
        assertEquals(id, ((GarvidorMessage) shadowOf(tap).getSavedIntent().getParcelableExtra("com.garvidor.library")).id());
        tap.send();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> host.shows("Notification has been clicked")));
    }
}
