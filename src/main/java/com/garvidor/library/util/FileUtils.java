/*
 * Looks up facts about a content Uri or a local File through the ContentResolver or a
 * URLConnection, and each query closes its cursor in a finally block. Most lookups fall back to a
 * default value rather than failing, while sha1 streams the content in 8 KB chunks to hash it.
 */
package com.garvidor.library.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.garvidor.common.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jivesoftware.smack.util.StringUtils;

public class FileUtils
{
    /**
     * Reads the _data column from the first row, which some providers fill with a filesystem path;
     * returns null when the query yields no cursor.
     */
    public static String getPath(Context context, Uri uri)
    {
        String column = "_data";
        String[] projection = { column };

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndexOrThrow raises IllegalArgumentException when the provider has no _data
            // column.
            int columnIndex = cursor.getColumnIndexOrThrow(column);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType != null) {
            return mimeType;
        } else {
            // Generic binary type when the resolver reports none.
            return "application/octet-stream";
        }
    }

    /**
     * Guesses the type from the file name through a file URL connection; getContentType returns
     * null when the type is unknown, and an IOException yields octet-stream.
     */
    public static String getMimeType(File file) {
        URLConnection connection = null;
        try {
            String path = "file://" + file.getAbsolutePath();
            URL url = new URL(path);
            connection = url.openConnection();
            return connection.getContentType();
        } catch (IOException e) {
            return "application/octet-stream";
        } finally {
            // Errors while closing the streams are swallowed so they cannot replace the value
            // already being returned.
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                    connection.getOutputStream().close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Tries the provider's display name for content Uris, then the last path segment, then the
     * literal file.
     */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // For example, /storage/x/report.pdf yields report.pdf; a path with no slash is used
        // whole.
        if (StringUtils.isNullOrEmpty(result)) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        if (StringUtils.isNullOrEmpty(result)) {
            result = "file";
        }
        return result;
    }

    /**
     * Returns the SIZE column of the first row, or 0 when there is no cursor or no row.
     */
    public static long getFileLength(Context context, Uri uri) {
        Long fileSize = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (fileSize != null) {
            return fileSize;
        }
        return 0;
    }

    /**
     * Hex SHA-1 of the Uri's content, or null if the SHA1 algorithm is unavailable or the Uri
     * cannot be opened; a read error becomes a RuntimeException.
     */
    public static String sha1(Context context, Uri uri) {
        Preconditions.checkNotNull(uri);

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException ignored) {
            return null;
        }

        InputStream inputStream;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException ignored) {
            return null;
        }

        int chunkSize = 8192;
        byte[] byteArray = new byte[chunkSize];
        int byteCount;
        try {
            while ((byteCount = inputStream.read(byteArray)) > 0) {
                messageDigest.update(byteArray, 0, byteCount);
            }
            byte[] bytes = messageDigest.digest();
            BigInteger bi = new BigInteger(1, bytes);
            // BigInteger drops leading zero bits, so the hex is left-padded with zeros to 40
            // digits; a digest whose first byte is 0x0a prints 39 digits and gains one leading 0.
            return String.format("%40s", bi.toString(16)).replace(' ', '0');
        } catch (IOException io) {
            throw new RuntimeException("Unable to process file for SHA1", io);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
