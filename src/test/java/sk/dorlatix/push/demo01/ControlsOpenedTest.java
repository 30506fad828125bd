package sk.dorlatix.push.demo01;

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
public class ControlsOpenedTest extends DemoStartTestBase {

    private String storedState(String id) {
        AtomicReference<String> state = new AtomicReference<>();
        Garvidor.getInstance().getMessagesAsList(new Callback<List<GarvidorMessage>>() {
            @Override
            public void success(List<GarvidorMessage> messages) {
                messages.stream().filter(m -> m.id().equals(id)).forEach(m -> state.set(m.state() + " " + m.readTime()));
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
        host.pumpUntil(Duration.ofSeconds(5), () -> state.get() != null);
        return state.get();
    }

    @Test
    public void bindingAnUnreadMessageMarksItOpened() throws Exception {
        loginAndWaitForTheList("secret1");
        ControlsExample controls = new ControlsExample();
        host.watch(controls::rows);

        String id = StandInBackend.sendMessage(user, "Read me in the list").getString("messageId");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> hasEvent("message", "read", id)));
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> storedState(id).startsWith("OPENED_CONFIRMED ")));
        assertTrue(!storedState(id).endsWith(" null"));
    }
}
