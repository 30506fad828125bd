/*
 * Timber tree that drops verbose and debug logs, forwards every other message to the
 * crash-reporting stub, and also reports an attached throwable as an error or a warning by
 * priority.
 */
package com.garvidor.library.util;

import android.util.Log;
import timber.log.Timber;

public class CrashReportingTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }
        FakeCrashLibrary.log(priority, tag, message);

        if (t != null) {
            if (priority == Log.ERROR) {
                FakeCrashLibrary.logError(t);
            } else if (priority == Log.WARN) {
                FakeCrashLibrary.logWarning(t);
            }
        }
    }
}
