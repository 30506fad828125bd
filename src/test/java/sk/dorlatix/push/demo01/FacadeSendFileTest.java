/*
 * Sends files through Manager.sendFile, by path without storage permission, by path with it, and
 * by URI, and checks the result given to a shared callback, whether the backend recorded an
 * attachment with that file name, and the PoC log entries for confirmed sends.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;

import com.garvidor.library.interfaces.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeSendFileTest extends DemoStartTestBase {

    /**
     * Each callback adds one entry, a Boolean on success or the Throwable on failure, so the
     * list's size counts finished sends; the list is synchronized because the callback and the
     * test's polling share it.
     */
    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());

    private final Callback<Boolean> callback = new Callback<Boolean>() {
        @Override
        public void success(Boolean sent) {
            results.add(sent);
        }

        @Override
        public void failure(Throwable throwable) {
            results.add(throwable);
        }
    };

    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Scans every message event the backend recorded for an attachment with exactly this file
     * name; events without an attachment are skipped.
     */
    private static boolean uploaded(String filename) throws Exception {
        return StandInBackend.events("message").stream().anyMatch(event -> {
            org.json.JSONObject attachment = event.optJSONObject("attachment");
            return attachment != null && filename.equals(attachment.optString("filename"));
        });
    }

    /**
     * Counts the PoC log lines reading onMessageSentConfirmed over the whole test, so confirmed(2)
     * holds only once at least two sends were confirmed.
     */
    private boolean confirmed(int count) {
        return ShadowLog.getLogsForTag("PoC").stream().filter(item -> item.msg.equals("onMessageSentConfirmed")).count() >= count;
    }

    @Test
    public void filesAreUploadedSentAndConfirmed() throws Exception {
        loginAndWaitForTheList("secret1");
        Manager push = Manager.getInstance();
        Application app = RuntimeEnvironment.getApplication();

        push.sendFile(file("denied.txt", "no permission").getPath(), "by path", callback);
        host.pump(Duration.ofSeconds(2));
        assertEquals(1, results.size());
        // Without READ_EXTERNAL_STORAGE the send fails with a SecurityException; removing it
        // empties the list, so the later size checks start from zero.
        assertTrue(results.remove(0) instanceof SecurityException);
        assertFalse(uploaded("denied.txt"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        push.sendFile(file("by-path.txt", "sent by path").getPath(), "by path", callback);
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> results.size() == 1 && confirmed(1)));
        assertEquals(true, results.get(0));
        assertTrue(uploaded("by-path.txt"));
        assertTrue(host.shows("toast 2: Message has been sent"));

        push.sendFile(Uri.fromFile(file("by-uri.txt", "sent by uri")), "by uri", callback);
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> results.size() == 2 && confirmed(2)));
        assertEquals(true, results.get(1));
        assertTrue(uploaded("by-uri.txt"));
    }
}
