package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvidor.library.Garvidor;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ControlsEditingTest extends DemoStartTestBase {

    private List<GarvidorMessage> stored() {
        AtomicReference<List<GarvidorMessage>> list = new AtomicReference<>();
        Garvidor.getInstance().getMessagesAsList(new Callback<List<GarvidorMessage>>() {
            @Override
            public void success(List<GarvidorMessage> messages) {
                list.set(messages);
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
        host.pumpUntil(Duration.ofSeconds(5), () -> list.get() != null);
        return list.get();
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

        AtomicReference<Integer> removed = new AtomicReference<>();
        controls.adapter.remove(0, new Callback<Integer>() {
            @Override
            public void success(Integer count) {
                removed.set(count);
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> removed.get() != null));
        assertEquals(Integer.valueOf(1), removed.get());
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
