/*
 * Holds the child views of an image message row, looked up by id once when the holder is created
 * so binding code can reach them directly. Both image delegates build it from their own layouts,
 * and ImageViewHolderBinderDelegate fills it in.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.library.R;
import com.garvidor.library.ui.BaseMessageViewHolder;

class ImageMessageViewHolder extends BaseMessageViewHolder {

    public RelativeLayout card;
    public LinearLayout container;
    public TextView dailyTimestamp;
    public TextView date;
    public ImageView image;
    public TextView sender;
    public TextView title;
    public ProgressBar progressBar;
    public View imageContainer;

    /**
     * findViewById returns null for an id the inflated layout lacks, so any of these fields may be
     * null; the binder checks title for this.
     */
    public ImageMessageViewHolder(View view) {
        super(view);
        card = view.findViewById(R.id.garvidor_message_card);
        container = view.findViewById(R.id.garvidor_message_container);
        dailyTimestamp = view.findViewById(R.id.garvidor_message_daily_timestamp);
        date = view.findViewById(R.id.garvidor_message_date);
        image = view.findViewById(R.id.garvidor_message_image);
        sender = view.findViewById(R.id.garvidor_message_sender);
        title = view.findViewById(R.id.garvidor_message_title);
        progressBar = view.findViewById(R.id.progress);
        imageContainer = view.findViewById(R.id.image_container);
    }

}
