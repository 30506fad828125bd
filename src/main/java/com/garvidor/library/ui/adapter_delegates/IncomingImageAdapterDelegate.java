/*
 * Adapter delegate for incoming messages that carry an image file. It inflates the incoming image
 * layout into an ImageMessageViewHolder and forwards every bind, with the action listener given at
 * construction, to an ImageViewHolderBinderDelegate, so incoming and outgoing image rows bind the
 * same way.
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

public class IncomingImageAdapterDelegate extends AdapterDelegate<List<GarvidorMessage>> {

    /**
     * Passed on each bind so that a tap on a loaded image reaches the listener's onImageClick.
     */
    private final GarvidorRecyclerViewAdapter.ActionListener mActionListener;
    private final ImageViewHolderBinderDelegate imageViewHolderBinderDelegate;

    public IncomingImageAdapterDelegate(GarvidorRecyclerViewAdapter.ActionListener actionListener) {
        super();
        this.imageViewHolderBinderDelegate = new ImageViewHolderBinderDelegate();
        this.mActionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<GarvidorMessage> items, int position) {
        // A null item or one without a file returns false; isIn selects incoming, so outgoing
        // images go to OutgoingImageAdapterDelegate.
        GarvidorMessage item = items.get(position);
        GarvidorFile file = item != null ? item.file() : null;
        return item != null && item.isIn() && file != null && file.isImage();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_image_incoming, parent, false);
        return new ImageMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        imageViewHolderBinderDelegate.onBindViewHolder(items, position, holder, mActionListener);
    }

}
