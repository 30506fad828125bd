/*
 * Checks how a push affects the library. While connected, a push must start no BACKGROUND_CHECK.
 * After a restart without login, a push starts the background check, which fetches a message sent
 * meanwhile and sends its receipt. The messaging service posts a foreground notification and later
 * leaves the foreground.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.garvidor.library.MessagingService;
import com.garvidor.library.firebase.GarvidorFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoPushWakeUpTest extends DemoStartTestBase {

    private void push() throws InterruptedException {
        // A fresh Firebase service is built for each push, carrying only a "from" field.
        GarvidorFirebaseMessagingService fcm = Robolectric.buildService(GarvidorFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("from", "stand-in-fcm");
        // FCM hands a push to the service off the main thread.
        Thread delivery = new Thread(() -> fcm.onMessageReceived(new RemoteMessage(data)));
        delivery.start();
        // Joining waits for onMessageReceived to return, so anything it queued is there before the
        // test pumps.
        delivery.join();
    }

    @Test
    public void aPushWakesTheStoppedLibraryWhichFetchesWhatWaitsAndLeavesTheForeground() throws Exception {
        loginAndWaitForTheList("secret1");
        push();
        // Two seconds of pumping gives the connected library time to react, so no start afterwards
        // means the push did not trigger a background check.
        host.pump(Duration.ofSeconds(2));
        assertFalse(startedWith("com.garvidor.library.action.BACKGROUND_CHECK"));

        loginThenRestartWithoutConnecting();
        String waiting = StandInBackend.sendMessage(user, "Waiting while asleep").getString("messageId");
        push();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> host.shows("Checking for messages")));
        assertTrue(startedWith("com.garvidor.library.action.BACKGROUND_CHECK"));
        assertTrue(host.pumpUntil(Duration.ofSeconds(30), () -> receiptFor(waiting)));
        // The service must be running here. Its shadow keeps the last foreground notification even
        // after the foreground ends, so both checks use the same instance.
        MessagingService service = host.service(MessagingService.class);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        assertTrue(host.pumpUntil(Duration.ofSeconds(30), () -> shadowOf(service).isForegroundStopped()));
    }
}
