/*
 * Simulates the Android host for the demo. Each step advances the main looper, turns queued
 * activity and service starts into Robolectric controllers, and destroys services that were
 * stopped or stopped themselves. report then builds the current lines from MainActivity's console
 * and message WebViews, toasts, the latest progress dialog, notifications and watched suppliers.
 * Only lines never seen before are appended to screen and printed. Callers use launch, login and
 * pumpUntil in that order. restartApp tears everything down, swaps the data folders, clears
 * library singletons and creates App anew.
 */
package sk.dorlatix.push.demo01;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.minidns.DnsClient;
import org.minidns.dnsserverlookup.AbstractDnsServerLookupMechanism;
import org.minidns.hla.ResolverApi;
import org.minidns.iterative.ReliableDnsClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import com.garvidor.library.Garvidor;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

import sk.dorlatix.push.Manager;

/**
 * Plays the host's part for the demo under Robolectric, and no more: it opens the launcher, types
 * and presses what a user would, starts and stops what the app asks Android to start and stop,
 * runs the main looper while real time passes, and prints what the screens show as it changes.
 * It also points minidns at the DNS source on loopback that stubs/servers.sh starts.
 */
public class DemoHost {

    /**
     * Each step advances the looper clock by this much and then sleeps as long in real time, so
     * background threads talking to the servers get time to run.
     */
    private static final Duration STEP = Duration.ofMillis(50);

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Running services keyed by class name, with at most one controller per service class.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Every line ever reported, so a line prints only once even if it disappears and returns;
     * cleared on restart.
     */
    private final Set<String> shown = new LinkedHashSet<>();
    /**
     * Lines in the order first reported. shows locks this list while streaming it, as iteration
     * over a synchronized list requires.
     */
    private final List<String> screen = Collections.synchronizedList(new ArrayList<>());
    private final PrintStream out;
    private ActivityController<? extends Activity> activityController;
    /**
     * Number of toasts Robolectric had already recorded at the last restart; report numbers toasts
     * from there.
     */
    private int toastsBefore;
    /**
     * Screen parts added by watch; each is queried on every report.
     */
    private final List<Supplier<List<String>>> watched = new ArrayList<>();
    /**
     * Every service start intent that runServices handled, in order. Callers clear it to look only
     * at later starts.
     */
    private final List<Intent> startedServices = Collections.synchronizedList(new ArrayList<>());

    /**
     * Registers a server lookup that always answers loopback, and sets the resolver to
     * recursive-only mode so names are resolved by querying that server.
     */
    public DemoHost(PrintStream out) {
        this.out = out;
        DnsClient.addDnsServerLookupMechanism(new AbstractDnsServerLookupMechanism("stand-in", 1) {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public List<String> getDnsServerAddresses() {
                return Collections.singletonList("127.0.0.1");
            }
        });
        ((ReliableDnsClient) ResolverApi.INSTANCE.getClient()).setMode(ReliableDnsClient.Mode.recursiveOnly);
    }

    /**
     * Null until launch has built an activity.
     */
    public Activity activity() {
        return activityController == null ? null : activityController.get();
    }

    /** Copies the app's data (databases, preferences, files) into the folder, as the device keeps it. */
    public void saveData(Path folder) throws IOException {
        copyTree(Paths.get(app.getDataDir().getPath()), folder);
    }

    /**
     * Ends the app's process as Android would, services and activity first, and starts it again
     * on the data of the given folder: its statics are gone and App is created anew.
     */
    public void restartApp(Path dataFolder) throws IOException {
        // Iterates a copy of the keys because destroy removes entries from the map.
        for (String name : new ArrayList<>(services.keySet())) {
            destroy(name);
        }
        if (activityController != null) {
            activityController.pause().stop().destroy();
        }
        // Lets pending main-thread work and background threads settle for half a second before the
        // data files are replaced.
        pump(Duration.ofMillis(500));
        Path dataDir = Paths.get(app.getDataDir().getPath());
        // Only these three folders are wiped before the copy. A folder absent from the saved data
        // stays absent, because copyTree only recreates what it finds.
        for (String part : new String[]{"databases", "shared_prefs", "files"}) {
            deleteTree(dataDir.resolve(part));
        }
        copyTree(dataFolder, dataDir);
        // Forgets the library's and Manager's static instances, and drops Android's shared
        // preferences cache so the copied preference files are read afresh.
        ReflectionHelpers.setStaticField(Garvidor.class, "instance", null);
        ReflectionHelpers.setStaticField(Manager.class, "singleton", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ContextImpl"),
                "sSharedPrefsCache", null);
        // The new App is attached to the existing base context through Application's hidden attach
        // method, as Android does before onCreate.
        App restarted = new App();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        activityController = null;
        shown.clear();
        screen.clear();
        toastsBefore = shadowApp.getShownToasts().size();
        // Forgets earlier dialogs so report doesn't show the old process's progress dialog as the
        // latest one.
        ShadowDialog.reset();
        launch();
    }

    /**
     * Copies every file and folder under from into to, overwriting files of the same name, and
     * does nothing when from is not a folder. Files.walk yields each folder before its contents,
     * so target folders exist before their files are copied.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            // The stream's iterator drives a plain loop so the Files calls can throw IOException
            // straight out, which a lambda could not.
            for (Path source : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Deletes root and everything under it. Reverse path order puts each child before its parent
     * (for example "a/b" before "a"), so every folder is already empty when it is deleted.
     */
    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }

    public List<String> screen() {
        return screen;
    }

    /** Opens the launcher activity, as Android does after creating the App. */
    public void launch() {
        // setup takes the activity through create, start and resume. The zero pump then runs
        // exactly one step to handle what the activity queued.
        activityController = Robolectric.buildActivity(LoginActivity.class).setup();
        pump(Duration.ZERO);
    }

    /** Types the credentials on the login screen and presses Login. */
    public void login(String username, String password) {
        Activity login = activity();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The Login button is taken to be the third child of the username field's parent layout,
        // so this depends on that layout's order.
        LinearLayout root = (LinearLayout) login.findViewById(R.id.username).getParent();
        ((Button) root.getChildAt(2)).performClick();
        pump(Duration.ZERO);
    }

    /** Lets time pass for the given duration, or until the condition holds. */
    public boolean pumpUntil(Duration limit, BooleanSupplier condition) {
        // Always runs at least one step, even with a zero limit, and checks the condition after
        // each step. It returns false only once the real-time limit has passed. With the 50 ms
        // sleep per step, a 1 s limit allows at most about 20 steps.
        long end = System.nanoTime() + limit.toNanos();
        do {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        } while (System.nanoTime() < end);
        return false;
    }

    /**
     * The condition never holds, so steps run for the whole duration; Duration.ZERO gives exactly
     * one step.
     */
    public void pump(Duration duration) {
        pumpUntil(duration, () -> false);
    }

    /**
     * Also matches lines that have since left the screen, since screen keeps every line once
     * reported.
     */
    public boolean shows(String text) {
        synchronized (screen) {
            return screen.stream().anyMatch(line -> line.contains(text));
        }
    }

    /**
     * Simulated time is advanced first so delayed main-thread tasks fire. Queued activity and
     * service starts then become controllers, and the looper is idled again to run what their
     * lifecycles posted. Only after that is the screen reported, and the real-time sleep lets the
     * library's background threads progress.
     */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(STEP);
        runStartedActivities();
        runServices();
        shadowOf(Looper.getMainLooper()).idle();
        report();
        try {
            Thread.sleep(STEP.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Takes at most one started activity intent per step: from the current activity if it has one,
     * else from the application. An intent without a component is consumed and ignored.
     */
    private void runStartedActivities() {
        Intent intent = activity() == null ? null : shadowOf(activity()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowApp.getNextStartedActivity();
        }
        if (intent != null && intent.getComponent() != null) {
            ActivityController<? extends Activity> previous = activityController;
            activityController = buildActivity(intent).setup();
            // The previous activity is destroyed only if it called finish; otherwise it stays
            // alive but activity() no longer returns it.
            if (previous != null && previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            }
        }
    }

    /**
     * Loads the class the intent names and builds a controller that is not yet created. A class
     * not on the classpath becomes an IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> buildActivity(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent started;
        while ((started = shadowApp.getNextStartedService()) != null) {
            ComponentName component = started.getComponent();
            ServiceController<? extends Service> controller = services.get(component.getClassName());
            if (controller == null) {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                    controller = Robolectric.buildService(type, started).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(component.getClassName(), controller);
            }
            startedServices.add(started);
            controller.withIntent(started).startCommand(0, 1);
        }
        Intent stopped;
        // stopService requests are handled after all starts, so a start and stop queued in the
        // same step end with the service destroyed.
        while ((stopped = shadowApp.getNextStoppedService()) != null) {
            destroy(stopped.getComponent().getClassName());
        }
        // Iterates a copy because destroy removes entries. A service that stopped itself is
        // destroyed within the same step.
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                destroy(entry.getKey());
            }
        }
    }

    /** Also prints, as it changes, what the given screen part shows. */
    public void watch(Supplier<List<String>> part) {
        watched.add(part);
    }

    /** The service intents Android was asked to start, in order. */
    public List<Intent> startedServices() {
        return startedServices;
    }

    /** The running instance of the service, or null. */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    /** Ends a running service as Android may do. */
    public void kill(Class<? extends Service> type) {
        destroy(type.getName());
    }

    /**
     * Removes the controller before destroying it. A repeated call does nothing, and the next
     * start of the class creates a fresh service.
     */
    private void destroy(String className) {
        ServiceController<? extends Service> controller = services.remove(className);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Prints each line that newly shows: the console, messages, toasts, dialogs, notifications. */
    private void report() {
        // Rebuilds the full list of current lines on every step. The console and message views are
        // read only while MainActivity is the current activity.
        List<String> now = new ArrayList<>();
        Activity activity = activity();
        if (activity instanceof MainActivity) {
            for (String line : ((TextView) activity.findViewById(R.id.console)).getText().toString().split("\n")) {
                if (!line.isEmpty()) {
                    now.add("console: " + line);
                }
            }
            LinearLayout messages = activity.findViewById(R.id.messages);
            for (int i = 0; i < messages.getChildCount(); i++) {
                // As the WebView reads it: base64, or else a data URL's text, percent-decoded up to a '#'.
                ShadowWebView.LoadData load = shadowOf((android.webkit.WebView) messages.getChildAt(i)).getLastLoadData();
                String html = "base64".equals(load.encoding)
                        ? new String(android.util.Base64.decode(load.data, 0), java.nio.charset.StandardCharsets.UTF_8)
                        : android.net.Uri.decode(load.data.split("#", -1)[0]);
                // Messages are numbered from 1 in the order of the layout's children.
                now.add("message " + (i + 1) + ": " + html);
            }
        }
        List<Toast> toasts = shadowApp.getShownToasts();
        for (int i = toastsBefore; i < toasts.size(); i++) {
            // Toasts are numbered from the restart offset. With 2 toasts before a restart, the
            // third toast overall has i = 2 and prints as toast 2 + 1 - 2 = 1.
            now.add("toast " + (i + 1 - toastsBefore) + ": " + ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text"));
        }
        // Only the latest dialog is looked at, and only if it is a ProgressDialog. Its identity
        // hash keeps different dialogs apart, and the showing or gone state makes a new line when
        // it is dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProgressDialog) {
            now.add("progress dialog " + System.identityHashCode(dialog) + (dialog.isShowing() ? " showing: " : " gone: ")
                    + shadowOf((ProgressDialog) dialog).getMessage());
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each active notification gives its id, title and text, so a changed title or text prints
        // as a new line.
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            android.app.Notification notification = posted.getNotification();
            now.add("notification " + posted.getId() + ": " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        for (Supplier<List<String>> part : watched) {
            now.addAll(part.get());
        }
        for (String line : now) {
            // add returns false for a line seen before, so that line is neither stored nor printed
            // again.
            if (shown.add(line)) {
                screen.add(line);
                out.println(line);
            }
        }
    }
}
