/*
 * Sets a full push prototype through Manager.setPush, then turns sound and vibration off through
 * their own calls, checking the title on the next notifications and the switches in the PUSH JSON
 * kept in the GARVIDOR shared preferences.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import sk.dorlatix.push.Manager;

/**
 * On API 26 and later sound, vibration and lights belong to the notification channel: the
 * compat builder drops them from each notification. So the title is checked on the notification
 * and the switches on the push prototype that the next notifications are built from.
 */
@RunWith(RobolectricTestRunner.class)
public class FacadePushSettingsTest extends DemoStartTestBase {

    /**
     * Reads the PUSH entry afresh on each call; if it is missing, getString gives null and
     * building the JSONObject fails the test with an exception.
     */
    private static JSONObject storedPush() throws Exception {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("GARVIDOR", Context.MODE_PRIVATE)
                .getString("PUSH", null);
        return new JSONObject(json);
    }

    /**
     * Throws a NullPointerException when the notification has no title extra.
     */
    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void theNextNotificationsFollowThePushSettings() throws Exception {
        loginAndWaitForTheList("secret1");
        Manager push = Manager.getInstance();
        // Any content URI serves here, since only its string form is compared with the stored
        // value.
        Uri sound = Uri.parse("content://settings/system/notification_sound");
        push.setPush(sk.dorlatix.push.Notification.builder()
                .title("Custom title").soundEnabled(true).soundResourceUri(sound)
                .vibrationEnabled(true).vibrationPattern(new long[]{0, 50, 100, 50})
                .ledEnabled(true).ledColor(0xFF00FF00).ledOnMS(300).ledOffMS(700).build());
        host.pump(Duration.ofMillis(500));
        assertEquals("Custom title", title(notificationOf(receive("With every setting"))));
        assertEquals(sound.toString(), storedPush().getString("soundResourceUri"));

        push.disableSound();
        host.pump(Duration.ofMillis(300));
        push.setVibrationEnabled(false);
        host.pump(Duration.ofMillis(500));
        assertFalse(storedPush().getBoolean("soundEnabled"));
        assertFalse(storedPush().getBoolean("vibrationEnabled"));
        // ledEnabled was not touched by the two calls and stays true from the prototype, showing
        // each call changes only its own field.
        assertTrue(storedPush().getBoolean("ledEnabled"));
        assertEquals("Custom title", title(notificationOf(receive("Without sound and vibration"))));
    }
}
