/*
 * Binds an image message row. It starts an asynchronous load of the message's remote image into
 * the holder, drives the progress bar from the loader's callbacks, shows or hides the title from
 * the preview text and finally hands the message and its predecessor to the holder's shared bind.
 * Each image delegate owns an instance, which keeps no state between calls, and the holder passed
 * in must be an ImageMessageViewHolder.
 */
package com.garvidor.library.ui.adapter_delegates;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.library.GarvidorRecyclerViewAdapter;
import com.garvidor.library.messages.GarvidorMessage;
import com.google.android.gms.common.util.Strings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ImageViewHolderBinderDelegate {

    public ImageViewHolderBinderDelegate() {
    }

    public void onBindViewHolder(@NonNull List<GarvidorMessage> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, GarvidorRecyclerViewAdapter.ActionListener actionListener) {

        final GarvidorMessage current = items.get(position);
        // The first row has no predecessor, so previous is null there.
        final GarvidorMessage previous = (position > 0 && position < items.size()) ? items.get(position - 1) : null;
        String imageUri = current.file().remoteUri();

        // Loaded images are cached in memory and on disk, and EXIF orientation is applied when
        // decoding.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The cast throws ClassCastException if a delegate passes any other holder type.
        ImageMessageViewHolder imageMessageViewHolder = (ImageMessageViewHolder) holder;
        // Until this image has loaded, a tap opens nothing rather than the row's earlier message.
        imageMessageViewHolder.imageContainer.setOnClickListener(null);
        imageLoader.displayImage(imageUri, imageMessageViewHolder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Shown while loading; each of the three end callbacks below hides it again.
                imageMessageViewHolder.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageMessageViewHolder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageMessageViewHolder.progressBar.setVisibility(View.GONE);
                // The lambda captures this bind's message, so a tap reports the message whose
                // image finished loading.
                imageMessageViewHolder.imageContainer.setOnClickListener(clickedView -> {
                    actionListener.onImageClick(current);
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imageMessageViewHolder.progressBar.setVisibility(View.GONE);
            }
        });

        // The title is shown only for non-blank preview text and hidden otherwise, when the layout
        // actually has a title view.
        if (!Strings.isEmptyOrWhitespace(current.previewText()) && imageMessageViewHolder.title != null) {
            imageMessageViewHolder.title.setVisibility(View.VISIBLE);
            imageMessageViewHolder.title.setText(current.previewText());
        } else if (imageMessageViewHolder.title != null) {
            imageMessageViewHolder.title.setVisibility(View.GONE);
        }

        // Passes the row above, or null for the first row, along with the current message.
        imageMessageViewHolder.bind(current, previous, imageMessageViewHolder);
    }

}
