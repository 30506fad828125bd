package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.garvidor.library.Garvidor;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.messages.GarvidorMessage;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The demo's start against the stand-in backend and prosody (stubs/servers.sh, started by .ci/run).
 * Each job has its own test class, so that each runs in a process of its own, as the app does.
 */
public abstract class DemoStartTestBase {

    final DemoHost host = new DemoHost(System.out);
    final String user = "carol" + System.nanoTime();

    void loginAndWaitForTheList(String password) {
        host.launch();
        host.login(user, password);
        assertTrue(host.pumpUntil(Duration.ofSeconds(40), () -> host.shows("Messages has been retrieved successfully.")));
    }

    /**
     * Sends a message through the backend and waits until the demo's console or a notification
     * shows it; gives its id.
     */
    String receive(String text) throws Exception {
        String id = StandInBackend.sendMessage(user, text).getString("messageId");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20),
                () -> host.shows("console: Received: " + text) || notificationOf(id) != null));
        host.pump(Duration.ofMillis(500));
        return id;
    }

    /** Calls the library and lets time pass until its callback has the result (null on failure). */
    <T> T result(Consumer<Callback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void success(T value) {
                result.set(value);
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
        host.pumpUntil(Duration.ofSeconds(5), () -> result.get() != null);
        return result.get();
    }

    /** The signed-in user's messages as the library lists them now. */
    List<GarvidorMessage> stored() {
        return result(Garvidor.getInstance()::getMessagesAsList);
    }

    /** The status-bar notification posted for the message, or null. */
    static Notification notificationOf(String messageId) {
        return posted(messageId.hashCode());
    }

    /** The status-bar notification posted under the id, or null. */
    static Notification posted(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (posted.getId() == id) {
                return posted.getNotification();
            }
        }
        return null;
    }

    static boolean receiptFor(String messageId) {
        return hasEvent("receipt", "id", messageId);
    }

    static boolean hasEvent(String type, String key, String value) {
        return countEvents(type, key, value) > 0;
    }

    static long countEvents(String type, String key, String value) {
        try {
            return StandInBackend.events(type).stream().filter(e -> value.equals(e.optString(key))).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    boolean startedWith(String action) {
        synchronized (host.startedServices()) {
            return host.startedServices().stream().anyMatch(intent -> action.equals(intent.getAction()));
        }
    }

    /** Logs in, then ends the process and starts it again on its data, without logging in. */
    void loginThenRestartWithoutConnecting() throws Exception {
        loginAndWaitForTheList("secret1");
        Path folder = Files.createTempDirectory("demo-data");
        host.saveData(folder);
        host.restartApp(folder);
        host.startedServices().clear();
    }
}
