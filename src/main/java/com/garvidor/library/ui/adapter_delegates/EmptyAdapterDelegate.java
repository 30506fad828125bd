/*
 * Fallback delegate that claims every list position, gives it a placeholder view and, when bound,
 * only logs a warning with the position, the list size and the message it could not render. It
 * draws nothing and keeps no state.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.messages.GarvidorMessage;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import timber.log.Timber;

public class EmptyAdapterDelegate extends AdapterDelegate<List<GarvidorMessage>> {

    @Override
    public boolean isForViewType(@NonNull List<GarvidorMessage> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // A plain View with no inflated layout or children, so the row carries no content.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        GarvidorMessage message = null;
        try {
            // If this lookup throws ArrayIndexOutOfBoundsException, message stays null and the
            // warning prints null for it.
            message = items.get(position);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        Timber.w("EmptyAdapterDelegate", "Fallback to this empty adapter for message at position " +
                position + " from a list of " + items.size() + " elements. Message toString: " + message);
    }

}
