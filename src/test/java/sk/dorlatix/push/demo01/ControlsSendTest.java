/*
 * Drives ControlsExample's send field. An empty text sends nothing, while a typed text reaches the
 * backend and its row turns confirmed. The library must broadcast MESSAGE_SENT before
 * MESSAGE_SENT_CONFIRMED. A second send then checks that both stored messages end up with their
 * received and read receipts, read straight from the adapter's database.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.storage.IGarvidorDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ControlsSendTest extends DemoStartTestBase {

    /**
     * Relies on the send field holding the send button at index 0 and the EditText at index 1; a
     * change to that layout order breaks every send here.
     */
    private static void type(ControlsExample controls, String text) {
        ((EditText) controls.sendField.getChildAt(1)).setText(text);
        controls.sendField.getChildAt(0).performClick();
    }

    @Test
    public void theSendFieldSendsTextThatTurnsConfirmed() throws Exception {
        loginAndWaitForTheList("secret1");
        ControlsExample controls = new ControlsExample();
        host.watch(controls::rows);

        // An empty text must add no row and send no body to the backend, checked after a second of
        // pumping.
        type(controls, "");
        host.pump(Duration.ofSeconds(1));
        assertTrue(controls.rows().isEmpty());

        type(controls, "Hello backend");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> host.shows("row 1: outgoing text | day=")
                && host.shows("text=Hello backend") && host.shows("| confirmed")));
        assertTrue(hasEvent("message", "body", "Hello backend"));
        assertFalse(hasEvent("message", "body", ""));

        // Robolectric records every broadcast intent in order. A missing action gives an index of
        // -1, so either action being absent fails the ordering check.
        List<String> actions = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
        int sent = actions.indexOf("com.garvidor.library.action.MESSAGE_SENT");
        assertTrue(sent >= 0 && actions.indexOf("com.garvidor.library.action.MESSAGE_SENT_CONFIRMED") > sent);

        // The backend's receipt for each sent message is stored on it, not only the first one's.
        type(controls, "Hello again");
        // Reads the adapter's private db field so receipts can be fetched by id from the database
        // rather than from the listed copies.
        IGarvidorDatabase db = ReflectionHelpers.getField(controls.adapter, "db");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> host.shows("text=Hello again")));
        // The list is taken once, after the second message shows, and both messages must be in it.
        List<GarvidorMessage> stored = stored();
        assertEquals(2, stored.size());
        // Each pass re-reads every message by id, because the listed objects do not change when
        // receipts arrive later.
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> stored.stream().map(message -> db.get(message.id()).blockingGet())
                .allMatch(message -> message.receivedAck() != null && message.readAck() != null)));
    }
}
