/*
 * Formats epoch-millisecond timestamps as short display strings in the device's default locale and
 * time zone.
 */
package com.garvidor.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String date(long timestamp) {
        Date now = new Date();
        Date thatDate = new Date(timestamp);

        final Calendar calendarNow = Calendar.getInstance(Locale.getDefault());
        calendarNow.setTime(now);

        final Calendar calendarThisDate = Calendar.getInstance(Locale.getDefault());
        calendarThisDate.setTime(thatDate);

        // Matching era, year and day of year in the default calendar means the timestamp falls
        // today, so only hours and minutes are shown; any other day, yesterday included, shows the
        // day number and abbreviated month instead.
        if (calendarNow.get(Calendar.ERA) == calendarThisDate.get(Calendar.ERA) &&
                calendarNow.get(Calendar.YEAR) == calendarThisDate.get(Calendar.YEAR) &&
                calendarNow.get(Calendar.DAY_OF_YEAR) == calendarThisDate.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thatDate);
        } else {
            return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(thatDate);
        }
    }

    /**
     * Long form with full month name, two-digit day and four-digit year; a null timestamp throws
     * NullPointerException when it is unboxed.
     */
    public static String getDailyTimestamp(Long timestamp)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        return simpleDateFormat.format(new Date(timestamp));
    }
}
