/*
 * Binds a PDF message row. It makes the PDF area open the message through the action listener,
 * shows or hides the title from the preview text, and then hands the message and its predecessor
 * to the holder's shared bind. It keeps no state, and the holder passed in must be a
 * PDFMessageViewHolder.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.GarvidorRecyclerViewAdapter;
import com.garvidor.library.messages.GarvidorMessage;
import com.google.android.gms.common.util.Strings;

import java.util.List;

public class PDFViewHolderBinderDelegate {

    public PDFViewHolderBinderDelegate() {
    }

    public void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, GarvidorRecyclerViewAdapter.ActionListener actionListener) {

        final GarvidorMessage current = items.get(position);
        // The first row gets null as its previous message.
        final GarvidorMessage previous = (position > 0 && position < items.size()) ? items.get(position - 1) : null;
        PDFMessageViewHolder pdfMessageViewHolder = (PDFMessageViewHolder) holder;

        // Unlike the image binder, the tap is wired at once, with no load to wait for; the lambda
        // captures this bind's message.
        pdfMessageViewHolder.pdfContainer.setOnClickListener(view -> {
            actionListener.onPdfClick(current);
        });

        // The title is shown only for non-blank preview text and hidden otherwise, when the layout
        // has a title view.
        if (!Strings.isEmptyOrWhitespace(current.previewText()) && pdfMessageViewHolder.title != null) {
            pdfMessageViewHolder.title.setVisibility(View.VISIBLE);
            pdfMessageViewHolder.title.setText(current.previewText());
        } else if (pdfMessageViewHolder.title != null) {
            pdfMessageViewHolder.title.setVisibility(View.GONE);
        }

        pdfMessageViewHolder.bind(current, previous, pdfMessageViewHolder);
    }
}
