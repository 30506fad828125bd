/*
 * Binds a chat message to a list row. The constructor looks up the shared views once, and bind
 * then fills in the sender, the message time and a day header. The day header shows only on the
 * first row, or when the message falls on a different day from the previous message. Times come
 * from parsing the message's ISO 8601 sent time as UTC. Subclasses reuse these helpers from their
 * own bind methods.
 */
package com.garvidor.library.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.util.DateUtil;
import com.garvidor.library.util.TimestampUtils;
import com.google.android.gms.common.util.Strings;

import java.util.Date;

public class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public RelativeLayout card;
    public TextView sender;
    public TextView date;
    public TextView dailyTimestamp;

    public BaseMessageViewHolder(View v) {
        super(v);

        sender = v.findViewById(R.id.garvidor_message_sender);
        dailyTimestamp = v.findViewById(R.id.garvidor_message_daily_timestamp);
        date = v.findViewById(R.id.garvidor_message_date);
        card = v.findViewById(R.id.garvidor_message_card);
        container = v.findViewById(R.id.garvidor_message_container);

    }

    /**
     * The received time is computed once and shared by the day header and the date text. An
     * unparseable sent time arrives here as -1.
     */
    public void bind(GarvidorMessage message, GarvidorMessage previousGarvidorMessage, BaseMessageViewHolder holder) {
        long receivedTime = getReceivedTime(message);
        setupDailyTimestamp(receivedTime, previousGarvidorMessage);
        setupSender(message);
        date.setVisibility(View.VISIBLE);
        date.setText(DateUtil.date(receivedTime));
    }

    public void setupSender(GarvidorMessage garvidorMessage) {
        // The sender is shown only when non-blank and not containing "garvidor", and hidden
        // otherwise.
        if(!Strings.isEmptyOrWhitespace(garvidorMessage.sender()) && !garvidorMessage.sender().contains("garvidor")) {
            sender.setVisibility(View.VISIBLE);
            sender.setText(garvidorMessage.sender());
        } else {
            sender.setVisibility(View.GONE);
        }
    }

    /**
     * A position of 0 or below always shows the header; this includes RecyclerView.NO_POSITION
     * (-1) when the holder is not tied to an adapter row. Otherwise previous must be non-null. If
     * previous has a sent time that cannot be parsed, the header keeps whatever visibility this
     * recycled view last had.
     */
    public void setupDailyTimestamp(long receivedTime, GarvidorMessage previous) {
        int position = getAdapterPosition();
        String receivedCurrentUnifiedTime = DateUtil.getDailyTimestamp(receivedTime);
        if(position <= 0) {
            showDailyTimestamp(receivedCurrentUnifiedTime);
        } else {
            Date previousDate = TimestampUtils.getUTCDateFromISO8601String(previous.sentTime());
            if(previousDate != null) {
                String receivedPreviousUnifiedTime = DateUtil.getDailyTimestamp(previousDate.getTime());
                // Days are compared by DateUtil's formatted strings, so two times count as the
                // same day exactly when they format to the same text.
                if(!receivedCurrentUnifiedTime.equals(receivedPreviousUnifiedTime))
                    showDailyTimestamp(receivedCurrentUnifiedTime);
                else
                    hideDailyTimestamp();
            }
        }
    }

    public void hideDailyTimestamp() {
        dailyTimestamp.setVisibility(View.GONE);
    }

    public void showDailyTimestamp(String timestamp) {
        dailyTimestamp.setVisibility(View.VISIBLE);
        dailyTimestamp.setText(timestamp);
    }

    /**
     * Parses the message's sent time as UTC epoch milliseconds, and returns -1 when parsing yields
     * null.
     */
    public long getReceivedTime(GarvidorMessage message) {
        Date receivedTimeDate = TimestampUtils.getUTCDateFromISO8601String(message.sentTime());
        return receivedTimeDate != null? receivedTimeDate.getTime() : -1;
    }
}
