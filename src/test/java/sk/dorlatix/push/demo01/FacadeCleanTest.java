package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvidor.library.interfaces.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
        AtomicReference<List<Message>> listed = new AtomicReference<>();
        Manager.getInstance().getMessagesAsList(new Callback<List<Message>>() {
            @Override
            public void success(List<Message> messages) {
                listed.set(messages);
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> listed.get() != null));
        assertEquals(0, listed.get().size());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("GARVIDOR", Context.MODE_PRIVATE)
                .getAll().isEmpty());
    }
}
