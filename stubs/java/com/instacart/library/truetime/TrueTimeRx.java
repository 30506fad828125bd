// Stand-in for TrueTime (com.instacart truetime is not served): one SNTP query through commons-net
// gives the offset between the device clock and the server's; now() applies it. The offset is kept
// in SharedPreferences when a cache is given, so a later start has it before its own query.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;
import java.util.Date;

import io.reactivex.Single;

public class TrueTimeRx {

    private static final String TAG = "TrueTimeRx";
    private static final String PREFERENCES = "com.instacart.library.truetime";
    private static final String KEY_OFFSET = "offset";
    private static final int TIMEOUT_MILLIS = 5000;

    private static volatile Long offsetMillis;

    private SharedPreferences cache;
    private boolean logging;

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public TrueTimeRx withSharedPreferencesCache(Context context) {
        cache = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A cached offset is taken even across a reboot, unlike TrueTime, which drops its cache
        // after the device restarts.
        if (offsetMillis == null && cache.contains(KEY_OFFSET)) {
            offsetMillis = cache.getLong(KEY_OFFSET, 0);
        }
        return this;
    }

    public TrueTimeRx withLoggingEnabled(boolean enabled) {
        logging = enabled;
        return this;
    }

    public Single<Date> initializeRx(String ntpHost) {
        return Single.fromCallable(() -> {
            NTPUDPClient client = new NTPUDPClient();
            client.setDefaultTimeout(TIMEOUT_MILLIS);
            try {
                client.open();
                TimeInfo info = client.getTime(InetAddress.getByName(ntpHost));
                info.computeDetails();
                Long offset = info.getOffset();
                if (offset == null) {
                    throw new IllegalStateException("No offset from " + ntpHost);
                }
                offsetMillis = offset;
                if (cache != null) {
                    cache.edit().putLong(KEY_OFFSET, offset).apply();
                }
                if (logging) {
                    Log.d(TAG, "Offset from " + ntpHost + ": " + offset + " ms");
                }
                return now();
            } finally {
                client.close();
            }
        });
    }

    public static Date now() {
        Long offset = offsetMillis;
        if (offset == null) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        // The offset is added to the wall clock, so changing the device clock later shifts the
        // result, unlike TrueTime, which counts elapsed time since boot.
        return new Date(System.currentTimeMillis() + offset);
    }
}
