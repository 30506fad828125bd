/*
 * Row holder for incoming text messages; its bind only delegates to the inherited text-message
 * binding.
 */
package com.garvidor.library.ui;

import android.view.View;

import com.garvidor.library.messages.GarvidorMessage;

public class ReceivedMessageViewHolder extends TextMessageViewHolder {
    public ReceivedMessageViewHolder(View v) {
        super(v);
    }

    @Override
    public void bind(GarvidorMessage message, GarvidorMessage previousGarvidorMessage, boolean showToast, boolean autoLinkEnabled) {
        super.bind(message, previousGarvidorMessage, showToast, autoLinkEnabled);
    }
}
