/*
 * Stores credentials through Settings, opens LoginActivity and checks that its two fields show
 * them, then types new ones, clicks the login button and checks that Settings holds the typed
 * values and MainActivity was started.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void opensWithSavedCredentialsAndLoginSavesTypedOnesAndOpensMain() {
        // Settings is the app's own class in this package, not android.provider.Settings.
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        settings.setUsername("alice");
        settings.setPassword("secret1");

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        EditText username = activity.findViewById(R.id.username);
        EditText password = activity.findViewById(R.id.password);
        assertEquals("alice", username.getText().toString());
        assertEquals("secret1", password.getText().toString());

        username.setText("bob");
        password.setText("other-pass");
        // The button is found by position, as the third child of the fields' parent layout, so a
        // change in the layout order breaks the click.
        LinearLayout root = (LinearLayout) username.getParent();
        ((Button) root.getChildAt(2)).performClick();

        assertEquals("bob", settings.getUsername());
        assertEquals("other-pass", settings.getPassword());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
