/*
 * Logs in, receives one message, then calls Manager.clean and checks that the message list comes
 * back empty and that the GARVIDOR shared preferences hold no entries at all.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import sk.dorlatix.push.Manager;
import sk.dorlatix.push.Message;

@RunWith(RobolectricTestRunner.class)
public class FacadeCleanTest extends DemoStartTestBase {

    @Test
    public void cleanDropsTheStoredMessagesAndSettings() throws Exception {
        loginAndWaitForTheList("secret1");
        receive("Soon gone");

        Manager.getInstance().clean();
        host.pump(Duration.ofSeconds(1));
        List<Message> listed = result(Manager.getInstance()::getMessagesAsList);
        assertEquals(0, listed.size());
        // Every key must be gone, not only message data: the stored DOMAIN and PUSH settings are
        // kept in this same preferences file.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("GARVIDOR", Context.MODE_PRIVATE)
                .getAll().isEmpty());
    }
}
