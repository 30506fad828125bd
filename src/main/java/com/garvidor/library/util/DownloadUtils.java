/*
 * Works out where a GarvidorFile is stored in a Garvidor folder on external storage and downloads
 * it there through the system DownloadManager. The download is written to a .tmp path, and
 * markTmpAsCompleted must be called after it finishes to rename it to the final path that
 * getDownloadPathByGarvidorFile reports. Both paths pass through pathInStorageDir, which rejects
 * names that resolve outside the folder.
 */
package com.garvidor.library.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.garvidor.library.messages.GarvidorFile;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {

    public static final String TAG = DownloadUtils.class.getSimpleName();

    /**
     * Final path of the file inside the Garvidor folder of external storage.
     */
    public static String getDownloadPathByGarvidorFile(GarvidorFile file) {
        return pathInStorageDir(file.filename());
    }

    /**
     * Target for an in-progress download: the final name plus .tmp, checked the same way.
     */
    public static String getDownloadTmpPathByGarvidorFile(GarvidorFile file) {
        return pathInStorageDir(file.filename() + ".tmp");
    }

    public static void markTmpAsCompleted(GarvidorFile file) {
        File old = new File(getDownloadTmpPathByGarvidorFile(file));
        old.renameTo(new File(getDownloadPathByGarvidorFile(file)));
    }

    /**
     * Deletes any finished copy at the final path, then queues a download to the .tmp path over
     * Wi-Fi or mobile data, with a visible notification but hidden from the Downloads UI; the
     * returned id is what DownloadManager uses to track the transfer.
     */
    public static long downloadGarvidorFile(Activity activity,
                                            GarvidorFile file) {
        // Remove any previously downloaded copy of the file before downloading again.
        File existingFile = new File(getDownloadPathByGarvidorFile(file));
        if (existingFile.exists()) {
            if (existingFile.delete()) {
                Log.w(TAG, "Old temp file deleted: " + existingFile.getAbsolutePath());
            }
        }

        DownloadManager downloadManager = (DownloadManager) activity
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(file.remoteUri()));
        request.setMimeType(file.type());
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(file.filename());
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // DownloadManager takes a Uri here, so the absolute tmp path is given the file scheme.
        request.setDestinationUri(Uri.parse("file://"
                + getDownloadTmpPathByGarvidorFile(file)));
        return downloadManager.enqueue(request);
    }

    /**
     * Joins the name onto the storage folder and canonicalises both paths, so names such as ../x,
     * or links that lead outside the folder, throw IllegalArgumentException, as does any
     * IOException from canonicalisation. An empty name also throws, because its path resolves to
     * the folder itself.
     */
    private static String pathInStorageDir(String name) {
        String dir = getLocalMediaStorageDir();
        String path = dir + File.separator + name;
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling folder such as "Garvidor2" from passing the
            // prefix test.
            if (!target.startsWith(base + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + name, e);
        }
        return path;
    }

    private static String getLocalMediaStorageDir(){
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Garvidor";
    }
}
