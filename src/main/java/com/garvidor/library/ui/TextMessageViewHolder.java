/*
 * Binds a text message row. It sets the body and time, installs a long-press that copies the body
 * to the clipboard, and optionally turns web addresses into links. It then applies the inherited
 * day-header and sender logic.
 */
package com.garvidor.library.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.util.DateUtil;

public class TextMessageViewHolder extends BaseMessageViewHolder {
    public TextView title;

    public TextMessageViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.garvidor_message_title);
    }

    /**
     * This overloads rather than overrides the base bind, because the parameter lists differ.
     * Callers reach it by passing the two boolean flags.
     */
    public void bind(GarvidorMessage message, GarvidorMessage previousGarvidorMessage, boolean showToastCopyTextOnLongClick, boolean autoLinkEnabled) {
        long receivedTime = getReceivedTime(message);
        setupPlainMessage(message.body(), receivedTime, showToastCopyTextOnLongClick, autoLinkEnabled);
        setupDailyTimestamp(receivedTime, previousGarvidorMessage);
        setupSender(message);
    }

    void setupPlainMessage(final String body, long receivedTimeDate, boolean showToastCopyTextOnLongClick, boolean autoLink) {
        title.setText(body);
        date.setVisibility(View.VISIBLE);
        date.setText(DateUtil.date(receivedTimeDate));
        // The listener is replaced on every bind and captures that bind's body, so a recycled card
        // copies the text of the message it currently shows.
        card.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) card.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("garvidor-message", body);
            clipboard.setPrimaryClip(clip);
            if (showToastCopyTextOnLongClick)
                Toast.makeText(card.getContext(), "Message copied to clipboard", Toast.LENGTH_SHORT).show();
            return true;
        });
        if (autoLink) {
            // Runs after setText because Linkify scans the text already in the view for web URLs.
            Linkify.addLinks(title, Linkify.WEB_URLS);
        }
    }
}
