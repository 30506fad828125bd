/*
 * Adapter delegate for outgoing messages shown as plain text: those with no file, or with a file
 * that is neither an image nor a PDF. It inflates the sent message layout into a
 * SentMessageViewHolder and on bind hands it the current message, the message above it and the two
 * flags fixed at construction.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.ui.SentMessageViewHolder;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

public class OutgoingMessageAdapterDelegate extends AdapterDelegate<List<GarvidorMessage>> {

    /**
     * Both flags are stored once and forwarded unchanged to every row's bind.
     */
    private final boolean clipboardToast;
    private final boolean isUrlInPlainMessagesClickable;

    public OutgoingMessageAdapterDelegate(boolean clipboardToast, boolean urlInPlainMessagesClickable) {
        super();
        this.clipboardToast = clipboardToast;
        isUrlInPlainMessagesClickable = urlInPlainMessagesClickable;
    }

    @Override
    public boolean isForViewType(@NonNull List<GarvidorMessage> items, int position) {
        GarvidorMessage item = items.get(position);
        GarvidorFile file = item != null ? item.file() : null;
        // A null item returns false; images and PDFs are left to the outgoing image and PDF
        // delegates.
        return item != null && !item.isIn() && (file == null || !(file.isImage() || file.isPdf()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.garvidor_sent_message, parent, false);
        return new SentMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final GarvidorMessage current = items.get(position);
        // The first row has no predecessor and gets null.
        final GarvidorMessage previous = position > 0 ? items.get(position - 1) : null;

        ((SentMessageViewHolder) holder).bind(current, previous, clipboardToast, isUrlInPlainMessagesClickable);
    }

}
