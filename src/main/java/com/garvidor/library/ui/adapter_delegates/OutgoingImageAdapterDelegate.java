/*
 * Adapter delegate for outgoing messages that carry an image file, the counterpart of
 * IncomingImageAdapterDelegate. It inflates the outgoing image layout into an
 * ImageMessageViewHolder and forwards each bind, with the action listener from its constructor, to
 * an ImageViewHolderBinderDelegate, so both directions bind images the same way and differ only in
 * layout.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.GarvidorRecyclerViewAdapter;
import com.garvidor.library.R;
import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.messages.GarvidorMessage;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

public class OutgoingImageAdapterDelegate extends AdapterDelegate<List<GarvidorMessage>> {

    /**
     * Handed to the binder on every bind; its onImageClick is called when a loaded image is
     * tapped.
     */
    private final GarvidorRecyclerViewAdapter.ActionListener mActionListener;
    private final ImageViewHolderBinderDelegate imageViewHolderBinderDelegate;

    public OutgoingImageAdapterDelegate(GarvidorRecyclerViewAdapter.ActionListener actionListener) {
        super();
        this.imageViewHolderBinderDelegate = new ImageViewHolderBinderDelegate();
        this.mActionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<GarvidorMessage> items, int position) {
        GarvidorMessage item = items.get(position);
        GarvidorFile file = item != null ? item.file() : null;
        // !isIn selects outgoing; a null item or a missing file returns false.
        return item != null && !item.isIn() && file != null && file.isImage();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The holder looks up its views by id in this layout, and any id missing here leaves that
        // field null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_image_outgoing, parent, false);
        return new ImageMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        imageViewHolderBinderDelegate.onBindViewHolder(items, position, holder, mActionListener);
    }

}
