/*
 * Uses the logout menu item after a login and checks that the app goes back to LoginActivity with
 * the user name kept and the password field empty.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FacadeLogoutTest extends DemoStartTestBase {

    @Test
    public void logoutForgetsThePasswordAndReturnsToLogin() {
        loginAndWaitForTheList("secret1");
        shadowOf(host.activity()).clickMenuItem(R.id.logout);
        // host.activity() is read anew on each poll, so the condition turns true once the login
        // screen is the current activity.
        assertTrue(host.pumpUntil(Duration.ofSeconds(2), () -> host.activity() instanceof LoginActivity));
        assertEquals(user, ((EditText) host.activity().findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) host.activity().findViewById(R.id.password)).getText().toString());
    }
}
