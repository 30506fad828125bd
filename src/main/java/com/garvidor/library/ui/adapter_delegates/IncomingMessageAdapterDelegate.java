/*
 * Adapter delegate for incoming messages shown as plain text: those with no file, or with a file
 * that is neither an image nor a PDF. It inflates the received message layout into a
 * ReceivedMessageViewHolder and on bind passes the current message, the one above it and the two
 * constructor flags to the holder's bind.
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
import com.garvidor.library.ui.ReceivedMessageViewHolder;
import com.garvidor.library.ui.TextMessageViewHolder;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

public class IncomingMessageAdapterDelegate extends AdapterDelegate<List<GarvidorMessage>> {

    /**
     * Both flags are fixed at construction and forwarded unchanged to every bind.
     */
    private boolean clipboardToast;
    private boolean isUrlInPlainMessagesClickable;

    public IncomingMessageAdapterDelegate(boolean clipboardToast, boolean urlInPlainMessagesClickable) {
        super();
        this.clipboardToast = clipboardToast;
        isUrlInPlainMessagesClickable = urlInPlainMessagesClickable;
    }

    @Override
    public boolean isForViewType(@NonNull List<GarvidorMessage> items, int position) {
        GarvidorMessage item = items.get(position);
        GarvidorFile file = item != null ? item.file() : null;
        // A null item returns false. A file that is an image or a PDF is left to the matching
        // image or PDF delegate.
        return item != null && item.isIn() && (file == null || !(file.isImage() || file.isPdf()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.garvidor_message, parent, false);
        return new ReceivedMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final GarvidorMessage current = items.get(position);
        // The first row gets null as its previous message. The holder is then cast to
        // TextMessageViewHolder, which the holder created above must be.
        final GarvidorMessage previous = position > 0 ? items.get(position - 1) : null;

        ((TextMessageViewHolder) holder).bind(current, previous, clipboardToast, isUrlInPlainMessagesClickable);
    }

}
