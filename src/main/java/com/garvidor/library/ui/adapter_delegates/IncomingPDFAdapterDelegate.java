/*
 * Adapter delegate for incoming messages that carry a PDF file. It inflates the incoming PDF
 * layout into a PDFMessageViewHolder and forwards every bind, with the action listener from
 * construction, to its own PDFViewHolderBinderDelegate, the same binder class the outgoing PDF
 * delegate uses.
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

public class IncomingPDFAdapterDelegate extends AdapterDelegate<List<GarvidorMessage>> {

    /**
     * Passed on each bind so that a tap on the PDF area reaches the listener's onPdfClick.
     */
    private final GarvidorRecyclerViewAdapter.ActionListener mActionListener;
    private final PDFViewHolderBinderDelegate pdfViewHolderBinderDelegate;

    public IncomingPDFAdapterDelegate(GarvidorRecyclerViewAdapter.ActionListener actionListener) {
        super();
        this.pdfViewHolderBinderDelegate = new PDFViewHolderBinderDelegate();
        this.mActionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<GarvidorMessage> items, int position) {
        GarvidorMessage item = items.get(position);
        GarvidorFile file = item != null ? item.file() : null;
        // A null item or one without a file returns false; only incoming messages whose file
        // reports isPdf match.
        return item != null && item.isIn() && file != null && file.isPdf();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_pdf_incoming, parent, false);
        return new PDFMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        pdfViewHolderBinderDelegate.onBindViewHolder(items, position, holder, mActionListener);
    }

}
