/*
 * Checks that modal notifications depend on the overlay permission: without it,
 * enableModalNotification opens the system overlay permission screen and leaves the feature off;
 * with it, the feature turns on, a received message is shown in an alert dialog, and its positive
 * button leads the demo to report a clicked notification.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeModalNotificationTest extends DemoStartTestBase {

    @Test
    public void modalNeedsOverlaysAndItsLaunchButtonReachesTheDemo() throws Exception {
        loginAndWaitForTheList("secret1");
        Manager push = Manager.getInstance();

        ShadowSettings.setCanDrawOverlays(false);
        push.enableModalNotification();
        // The started intent's action shows the user was sent to the overlay permission screen
        // instead of the feature being turned on.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertFalse(push.isModalNotificationEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        push.enableModalNotification();
        assertTrue(push.isModalNotificationEnabled());
        receive("Shown in a modal");
        // The dialog appears only after the message arrives, so the test polls for it before
        // reading its text and pressing its button.
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog modal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(modal.isShowing());
        assertEquals("Shown in a modal", shadowOf(modal).getMessage().toString());

        modal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> host.shows("Notification has been clicked")));
    }
}
