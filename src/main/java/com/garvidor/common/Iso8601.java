package com.garvidor.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes and reads instants as ISO-8601 text in UTC.
 *
 */
public final class Iso8601 {

    private static final String PATTERN_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String PATTERN_SECONDS = "yyyy-MM-dd'T'HH:mm:ssXXX";

    /** Formats {@code date} in UTC with milliseconds, e.g. 2020-01-31T10:15:30.250Z. */
    public static String format(Date date) {
        return formatter(PATTERN_MILLIS).format(date);
    }

    /** Parses ISO-8601 text with or without milliseconds, in UTC ("Z") or with an offset.
     *
     * @throws IllegalArgumentException if {@code iso8601} is null or not ISO-8601
     */
    public static Date parse(String iso8601) {
        if (iso8601 == null) {
            throw new IllegalArgumentException("ISO-8601 value is null");
        }
        String pattern = iso8601.indexOf('.') >= 0 ? PATTERN_MILLIS : PATTERN_SECONDS;
        try {
            return formatter(pattern).parse(iso8601);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not an ISO-8601 value: " + iso8601, e);
        }
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    private Iso8601() { }
}
