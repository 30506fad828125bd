/*
 * Drives GarvidorRecyclerViewAdapter through ControlsExample after login, using the test base's
 * helpers to pump the looper and read stored messages, and StandInBackend to send messages. In
 * order, it covers undo with nothing removed, remove, undo, clear, the message-count limit, the
 * order of messages sent at the same time, and a URL setting applied after the adapter was built.
 * Each step builds on the list state the previous one left.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.util.TimestampUtils;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsEditingTest extends DemoStartTestBase {

    @Test
    public void removeUndoClearAndLimitBehaveAsTheAdapterSays() throws Exception {
        loginAndWaitForTheList("secret1");
        ControlsExample controls = new ControlsExample();
        // Nothing removed yet: undo has nothing to put back and must not fail unhandled.
        List<Throwable> unhandled = Collections.synchronizedList(new ArrayList<>());
        // Captures errors that reach RxJava's global handler. Setting the handler back to null
        // afterwards restores the default.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        controls.adapter.undo();
        host.pump(Duration.ofMillis(500));
        RxJavaPlugins.setErrorHandler(null);
        // Only an unhandled OnErrorNotImplementedException fails here; other captured errors are
        // tolerated.
        assertTrue(unhandled.stream().noneMatch(e -> e instanceof OnErrorNotImplementedException));
        for (String text : new String[]{"First", "Second", "Third"}) {
            StandInBackend.sendMessage(user, text);
            // The expected count is taken before the message arrives, because each new message
            // adds exactly one row.
            int count = controls.adapter.getItemCount() + 1;
            assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> controls.adapter.getItemCount() == count));
            // The backend stamps whole seconds: one message a second gives each its own sent time.
            host.pump(Duration.ofSeconds(1));
        }

        // remove reports 1 through its callback, and both the adapter and storage then hold two
        // messages, so a removal also deletes the stored row.
        assertEquals(Integer.valueOf(1), this.<Integer>result(callback -> controls.adapter.remove(0, callback)));
        assertEquals(2, controls.adapter.getItemCount());
        assertEquals(2, stored().size());

        // undo puts the row back in the list and in storage.
        controls.adapter.undo();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> controls.adapter.getItemCount() == 3));
        assertEquals(3, stored().size());

        // clear empties only the list. Storage still holds the messages that the next step feeds
        // back in.
        controls.adapter.clear();
        assertEquals(0, controls.adapter.getItemCount());

        // With a limit of 2, the three stored messages are cut to the two newest, so the oldest,
        // "First", must not show.
        controls.adapter.setMessageCountLimit(2);
        controls.adapter.set(stored());
        host.pump(Duration.ofMillis(300));
        assertEquals(2, controls.adapter.getItemCount());
        assertTrue(controls.rows().stream().noneMatch(row -> row.contains("text=First")));

        // Messages sent at the same time keep their order when the limit sorts them.
        String now = TimestampUtils.getISO8601StringFromDate(new Date());
        List<GarvidorMessage> sameTime = new ArrayList<>();
        for (String id : new String[]{"a", "b", "c"}) {
            sameTime.add(GarvidorMessage.builder().id(id).body(id).sender("").sentTime(now)
                    .state("SENT_CONFIRMED").previewText(id).build());
        }
        controls.adapter.set(sameTime);
        assertEquals("b".hashCode(), controls.adapter.getItemId(0));
        assertEquals("c".hashCode(), controls.adapter.getItemId(1));

        // A setting made after the adapter was built applies to the rows it binds.
        controls.adapter.setUrlInPlainMessagesClickable(false);
        StandInBackend.sendMessage(user, "See https://example.com");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> controls.rows().stream()
                .anyMatch(row -> row.contains("text=See https://example.com"))));
        // No bound row's title may carry a URL span.
        for (int i = 0; i < controls.list.getChildCount(); i++) {
            TextView title = controls.list.getChildAt(i).findViewById(R.id.garvidor_message_title);
            assertEquals(0, title.getUrls().length);
        }
    }
}
