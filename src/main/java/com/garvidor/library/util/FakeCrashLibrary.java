package com.garvidor.library.util;

/**
 * Fake library, simulating a crash reporting library.
 */
public final class FakeCrashLibrary {

    /**
     * Throwing here stops instances even through reflection.
     */
    private FakeCrashLibrary() {
        throw new AssertionError("No instances.");
    }

    /**
     * All three methods do nothing; calls are accepted and discarded.
     */
    public static void log(int priority, String tag, String message) {
        // TODO add log entry to circular buffer.
    }

    public static void logWarning(Throwable t) {
        // TODO report non-fatal warning.
    }

    public static void logError(Throwable t) {
        // TODO report non-fatal error.
    }
}
