/*
 * Row holder for outgoing text messages. After the shared text binding, it shows a status icon
 * chosen from the message state.
 */
package com.garvidor.library.ui;

import android.view.View;

import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.States;

public class SentMessageViewHolder extends TextMessageViewHolder {
    public View rightArrow;
    private final View unsentIcon;
    private final View sentIcon;

    public SentMessageViewHolder(View v) {
        super(v);
        rightArrow = v.findViewById(R.id.garvidor_message_right_arrow);
        unsentIcon = v.findViewById(R.id.garvidor_unsent_icon);
        sentIcon = v.findViewById(R.id.garvidor_sent_icon);
    }

    @Override
    public void bind(GarvidorMessage message, GarvidorMessage previousGarvidorMessage, boolean showToast, boolean autoLinkEnabled) {
        super.bind(message, previousGarvidorMessage, showToast, autoLinkEnabled);
        // SENT shows the unsent icon, SENT_CONFIRMED shows the sent icon, and any other state
        // hides both. Every branch sets both icons, so a recycled row never keeps a stale one.
        // message.state() must be non-null here.
        if (message.state().equals(States.SENT)) {
            unsentIcon.setVisibility(View.VISIBLE);
            sentIcon.setVisibility(View.GONE);
        } else if (message.state().equals(States.SENT_CONFIRMED)) {
            unsentIcon.setVisibility(View.GONE);
            sentIcon.setVisibility(View.VISIBLE);
        } else {
            unsentIcon.setVisibility(View.GONE);
            sentIcon.setVisibility(View.GONE);
        }
    }
}
