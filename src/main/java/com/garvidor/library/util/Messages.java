/*
 * Sorts messages in place by their parsed ISO 8601 sent time, oldest first, and returns the same
 * list object it was given.
 */
package com.garvidor.library.util;

import com.garvidor.library.messages.GarvidorMessage;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Messages {

    public static List<GarvidorMessage> sortMessagesBySentDate(List<GarvidorMessage> messages) {
        Collections.sort(messages, (left, right) -> {
            // Identical references compare equal without being parsed.
            if (left == right) {
                return 0;
            }

            Date dateLeft = TimestampUtils.getUTCDateFromISO8601String(left.sentTime());
            Date dateRight = TimestampUtils.getUTCDateFromISO8601String(right.sentTime());
            // A message whose sent time does not parse is ordered before one whose time parses.
            if (dateLeft == null) {
                return dateRight == null ? 0 : -1;
            }

            if (dateRight == null) {
                return 1;
            }
            // Earlier instants sort first; two unparseable times tie, and because Collections.sort
            // is stable they keep their original relative order.
            return Long.compare(dateLeft.getTime(), dateRight.getTime());
        });

        return messages;
    }
}
