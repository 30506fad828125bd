/*
 * Row holder for a standalone date separator. create() inflates its layout without attaching it to
 * the parent, as RecyclerView expects, and the static bind() sets the separator text.
 */
package com.garvidor.library.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.R;

public class DateSeparatorViewHolder extends RecyclerView.ViewHolder {

    public TextView date;

    public DateSeparatorViewHolder(View view) {
        super(view);
        date = view.findViewById(R.id.garvidor_message_date_separator);
    }

    public static DateSeparatorViewHolder create(Context context, ViewGroup parent) {
        return new DateSeparatorViewHolder(LayoutInflater.from(context).inflate(R.layout.garvidor_date_separator, parent, false));
    }

    /**
     * This bind is static and takes the holder explicitly, unlike the instance bind methods of the
     * message holders.
     */
    public static void bind(DateSeparatorViewHolder holder, String text) {
        holder.date.setText(text);
    }
}
