package sk.dorlatix.push.demo01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * The demo's start (run by demo.sh, not by the test suite: its name matches no test pattern).
 * Robolectric plays the host: it creates App and opens LoginActivity, the user given by
 * -Ddemo.user and -Ddemo.password logs in, and time passes for -Ddemo.seconds seconds while what
 * the screens show is printed. The app's data is kept in -Ddemo.data between runs. With
 * -Ddemo.screen=controls the library's controls (ControlsExample) open once the user is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void run() throws IOException {
        Path data = Paths.get(System.getProperty("demo.data", "demo-data")).toAbsolutePath();
        long seconds = Long.parseLong(System.getProperty("demo.seconds", "60"));
        DemoHost host = new DemoHost(System.out);
        if (hasData(data)) {
            host.restartApp(data);
        } else {
            host.launch();
        }
        host.login(System.getProperty("demo.user"), System.getProperty("demo.password"));
        if ("controls".equals(System.getProperty("demo.screen"))) {
            host.pumpUntil(Duration.ofSeconds(40), () -> host.shows("Messages has been retrieved successfully."));
            host.watch(new ControlsExample()::rows);
        }
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        while (System.nanoTime() < end) {
            host.pump(Duration.ofSeconds(2));
            host.saveData(data);
        }
    }

    private static boolean hasData(Path data) throws IOException {
        if (!Files.isDirectory(data)) {
            return false;
        }
        try (Stream<Path> entries = Files.list(data)) {
            return entries.findAny().isPresent();
        }
    }
}
