/*
 * Formats and parses second-precision UTC timestamps in the yyyy-MM-ddTHH:mm:ssZ form. Each thread
 * keeps its own SimpleDateFormat, because that class is not thread-safe. Every call sets the time
 * zone on the per-thread instance before use, so a zone left by one call never leaks into the
 * next.
 */
package com.garvidor.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper to generate/manage ISO8601 timestamps
 */
public class TimestampUtils {

    private static final String ISO8601_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(ISO8601_UTC_PATTERN, Locale.ENGLISH);
        }
    };

    public static String getISO8601StringFromDate(Date date) {
        return getISO8601StringFromDate(date, TimeZone.getTimeZone("UTC"));
    }

    /**
     * A non-UTC tz still prints a literal Z: 12:00 UTC with a UTC+2 zone gives T14:00:00Z.
     */
    public static String getISO8601StringFromDate(Date date, TimeZone tz) {
        SimpleDateFormat df = DATE_FORMAT.get();
        df.setTimeZone(tz);
        return df.format(date);
    }

    /**
     * Returns null for null or unparseable input; text after the matched pattern is ignored.
     */
    public static Date getUTCDateFromISO8601String(String iso8601) {
        if (iso8601 == null) {
            return null;
        }
        try {
            SimpleDateFormat df = DATE_FORMAT.get();
            // The 'Z' suffix is a literal, so the zone must be set explicitly
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            return df.parse(iso8601);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String now() {
        return getISO8601StringFromDate(new Date());
    }
}
