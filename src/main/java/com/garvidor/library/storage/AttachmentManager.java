package com.garvidor.library.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Keeps received attachment thumbnails in the app's own storage.
 */
@Singleton
public class AttachmentManager {

    private static final String THUMBNAILS = "garvidor_thumbnails";

    private final Context context;

    @Inject
    public AttachmentManager(Context context) {
        this.context = context;
    }

    /**
     * Writes the thumbnail as PNG under the given id and gives back its file Uri, or null when
     * there is no bitmap or it can't be written.
     */
    public Uri storeImage(String id, Bitmap bitmap) {
        if (bitmap == null) {
            Timber.w("AttachmentManager has no thumbnail to store for %s", id);
            return null;
        }
        File directory = new File(context.getFilesDir(), THUMBNAILS);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Timber.e("AttachmentManager can't create %s", directory);
            return null;
        }
        File file = new File(directory, id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            Timber.e(e, "AttachmentManager can't store thumbnail %s", id);
            return null;
        }
    }
}
