package com.garvidor.library.util;

import android.util.Log;

import java.util.Locale;

/**
 * The library's logger. Messages are formatted with String.format when arguments are given and go
 * to android.util.Log under the tag "Garvidor".
 */
public final class Plank {

    private static final String TAG = "Garvidor";

    private Plank() {
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        log(Log.INFO, t, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (message != null && args != null && args.length > 0) {
            message = String.format(Locale.ENGLISH, message, args);
        }
        String text = message == null ? "" : message;
        if (t != null) {
            text += "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }

    /**
     * A destination for the library's log entries, as CrashReportingTree is.
     */
    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }
}
