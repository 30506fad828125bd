/*
 * Holds the child views of a PDF message row, looked up by id once when the holder is created.
 * Both PDF delegates build it from their own layouts and PDFViewHolderBinderDelegate fills it in;
 * unlike the image holder it has no image view.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.library.R;
import com.garvidor.library.ui.BaseMessageViewHolder;

class PDFMessageViewHolder extends BaseMessageViewHolder {

    public RelativeLayout card;
    public LinearLayout container;
    public TextView dailyTimestamp;
    public TextView date;
    public TextView sender;
    public TextView title;
    public ProgressBar progressBar;
    public View pdfContainer;

    /**
     * A field is null when the inflated layout lacks its id, which is why the binder checks title.
     */
    public PDFMessageViewHolder(View view) {
        super(view);
        card = view.findViewById(R.id.garvidor_message_card);
        container = view.findViewById(R.id.garvidor_message_container);
        dailyTimestamp = view.findViewById(R.id.garvidor_message_daily_timestamp);
        date = view.findViewById(R.id.garvidor_message_date);
        sender = view.findViewById(R.id.garvidor_message_sender);
        title = view.findViewById(R.id.garvidor_message_title);
        progressBar = view.findViewById(R.id.progress);
        pdfContainer = view.findViewById(R.id.pdf_container);
    }

}
