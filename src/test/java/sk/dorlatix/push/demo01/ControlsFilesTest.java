/*
 * Sends a PNG and a PDF as the user's own files through Manager.sendFile and a test content
 * provider, then has the backend deliver a plain message and an image and PDF message pointing at
 * those uploads. It checks that each row shows its own layout kind, that taps on image and PDF
 * containers reach the adapter's ActionListener, and that rebinding a row to a message with no
 * sender, no caption and an unloadable file hides those views. Waits use the host's pumping
 * helpers with timeouts.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sk.dorlatix.push.Manager;

// A tall screen, so that the five rows show at once.
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class ControlsFilesTest extends DemoStartTestBase {

    /**
     * Base64 image data written as the outgoing photo's bytes.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * sendFile needs a callback, but its outcome is ignored here; the tests wait on the backend's
     * upload events instead.
     */
    private static final Callback<Boolean> IGNORED = new Callback<Boolean>() {
        @Override
        public void success(Boolean sent) {
        }

        @Override
        public void failure(Throwable throwable) {
        }
    };

    /**
     * Finds the upload whose stored name ends with "-" plus the filename. For a stored name such
     * as "x-photo.png" it returns the CDN URL ending in that name. It yields null until the upload
     * appears, and JSON errors are rethrown unchecked so they fail the wait.
     */
    private static String uploadedUrl(String filename) {
        try {
            for (JSONObject upload : StandInBackend.events("upload")) {
                if (upload.getString("name").endsWith("-" + filename)) {
                    return "https://mobile.messaging.example/cdn/" + upload.getString("name");
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the bytes into the app's files directory, sends them by the provider's URI, and
     * blocks until the backend has recorded the upload.
     */
    private void sendOwnFile(String name, byte[] content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), content);
        Manager.getInstance().sendFile(StandInFilesProvider.uriOf(file), name, IGNORED);
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> uploadedUrl(name) != null));
    }

    /**
     * Builds a backend message with the signed-in user as its only recipient and the given URL as
     * its attachment.
     */
    private void receiveFile(String text, String url) throws Exception {
        JSONObject body = new JSONObject()
                .put("recipients", new JSONArray().put(new JSONObject().put("identifier", user)))
                .put("text", text).put("attachment", url);
        StandInBackend.post("https://api.messaging.example/1/messages", body);
    }

    @Test
    public void filesShowWithTheirOwnLayoutsAndTapsReachTheListener() throws Exception {
        // Registered first, because sendOwnFile hands out URIs that this provider must resolve.
        Robolectric.setupContentProvider(StandInFilesProvider.class, StandInFilesProvider.AUTHORITY);
        loginAndWaitForTheList("secret1");
        ControlsExample controls = new ControlsExample();
        // Lets host.shows match against the lines that rows() produces.
        host.watch(controls::rows);

        sendOwnFile("photo.png", Base64.decode(PNG, Base64.DEFAULT));
        sendOwnFile("report.pdf", "%PDF-1.4 stand-in".getBytes("UTF-8"));
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> host.shows("outgoing image") && host.shows("outgoing pdf")));

        StandInBackend.sendMessage(user, "Plain incoming");
        // The incoming messages reuse the URLs of the files just uploaded, so their attachments
        // can be downloaded.
        receiveFile("Incoming photo", uploadedUrl("photo.png"));
        receiveFile("Incoming report", uploadedUrl("report.pdf"));
        // Senders that contain "garvidor" are not shown, so the backend's rows show none.
        assertTrue(host.pumpUntil(Duration.ofSeconds(30), () -> host.shows("incoming text | text=Plain incoming | date=")
                && host.shows("incoming image | text=Incoming photo | date=")
                && host.shows("incoming pdf | text=Incoming report | date=")));
        // An incoming image counts as loaded once its drawable is set and its progress view is no
        // longer visible.
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> controls.rows().stream()
                .anyMatch(row -> row.contains("incoming image") && row.contains("image shown") && !row.contains("loading"))));

        // Taps every container of that id in the rows currently laid out.
        clickAll(controls, com.garvidor.library.R.id.image_container);
        clickAll(controls, com.garvidor.library.R.id.pdf_container);
        host.pump(Duration.ofMillis(500));
        assertTrue(controls.actions.stream().anyMatch(action -> action.startsWith("image ")));
        assertTrue(controls.actions.stream().anyMatch(action -> action.startsWith("pdf ")));

        List<GarvidorMessage> stored = stored();
        rebind(controls, stored, "Incoming photo", com.garvidor.library.R.id.image_container);
        // A tap on the blank image row, whose file could not load, produces no action.
        assertTrue(controls.actions.isEmpty());
        rebind(controls, stored, "Incoming report", com.garvidor.library.R.id.pdf_container);
        // The blank PDF row still reports its tap, with the id "blank".
        assertEquals(Collections.singletonList("pdf blank"), controls.actions);
    }

    /**
     * Binds one row to a copy of the message with a sender and a caption, and when it is ready
     * binds the same row again to a message with neither, whose file can't be loaded; then taps it.
     */
    private void rebind(ControlsExample controls, List<GarvidorMessage> stored, String text, int container) {
        GarvidorMessage from = stored.stream().filter(message -> text.equals(message.previewText())).findFirst().get();
        // One builder serves both messages, so both share the body " ", the sent time and the
        // state, and later setters overwrite the earlier ones.
        GarvidorMessage.Builder copy = GarvidorMessage.builder().body(" ").sentTime(from.sentTime()).state(from.state());
        // The first message keeps the original id and file. The second has the id "blank", empty
        // sender and caption, and a remote URI that points at a missing path.
        controls.adapter.set(Arrays.asList(copy.id(from.id()).sender("alice").previewText("Caption").file(from.file()).build(),
                copy.id("blank").sender("").previewText("").file(from.file().withRemoteUri(
                        "https://mobile.messaging.example/cdn/missing")).build()));
        // The holder is created and bound outside the RecyclerView, so binding it twice reuses one
        // row view, as recycling would.
        RecyclerView.ViewHolder holder = controls.adapter.createViewHolder(controls.list, controls.adapter.getItemViewType(0));
        View row = holder.itemView;
        controls.adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, row.findViewById(com.garvidor.library.R.id.garvidor_message_title).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(com.garvidor.library.R.id.garvidor_message_sender).getVisibility());
        // Waits until the first bind has attached a click listener to the container.
        assertTrue(host.pumpUntil(Duration.ofSeconds(10), () -> row.findViewById(container).hasOnClickListeners()));

        controls.adapter.bindViewHolder(holder, 1);
        host.pump(Duration.ofSeconds(2));
        // Empty sender and caption must hide their views, and the second bind must undo the
        // visibility the first bind set.
        assertEquals(View.GONE, row.findViewById(com.garvidor.library.R.id.garvidor_message_title).getVisibility());
        assertEquals(View.GONE, row.findViewById(com.garvidor.library.R.id.garvidor_message_sender).getVisibility());
        // Clears actions so that only the tap on the blank row is observed.
        controls.actions.clear();
        row.findViewById(container).performClick();
        host.pump(Duration.ofMillis(500));
    }

    private static void clickAll(ControlsExample controls, int id) {
        for (int i = 0; i < controls.list.getChildCount(); i++) {
            android.view.View view = controls.list.getChildAt(i).findViewById(id);
            // Rows without a view of this id are skipped.
            if (view != null) {
                view.performClick();
            }
        }
    }
}
