package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvidor.library.Garvidor;
import com.garvidor.library.messages.GarvidorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsEditingTest extends DemoStartTestBase {

    private List<GarvidorMessage> stored() {
        return result(Garvidor.getInstance()::getMessagesAsList);
    }

    @Test
    public void removeUndoClearAndLimitBehaveAsTheAdapterSays() throws Exception {
        loginAndWaitForTheList("secret1");
        ControlsExample controls = new ControlsExample();
        for (String text : new String[]{"First", "Second", "Third"}) {
            StandInBackend.sendMessage(user, text);
            int count = controls.adapter.getItemCount() + 1;
            assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> controls.adapter.getItemCount() == count));
        }

        assertEquals(Integer.valueOf(1), this.<Integer>result(callback -> controls.adapter.remove(0, callback)));
        assertEquals(2, controls.adapter.getItemCount());
        assertEquals(2, stored().size());

        controls.adapter.undo();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> controls.adapter.getItemCount() == 3));
        assertEquals(3, stored().size());

        controls.adapter.clear();
        assertEquals(0, controls.adapter.getItemCount());

        controls.adapter.setMessageCountLimit(2);
        controls.adapter.set(stored());
        host.pump(Duration.ofMillis(300));
        assertEquals(2, controls.adapter.getItemCount());
        assertTrue(controls.rows().stream().noneMatch(row -> row.contains("text=First")));
    }
}
