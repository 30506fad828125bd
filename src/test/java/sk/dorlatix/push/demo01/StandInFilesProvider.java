/*
 * A ContentProvider that maps each URI to the file of the same name in the app's files folder:
 * query gives its name and size, getType a MIME type from the extension, and openFile a read-only
 * descriptor. All writing calls throw UnsupportedOperationException.
 */
package sk.dorlatix.push.demo01;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the device's document provider, from which a user picks a file to send: it serves
 * the files of the app's files folder as content://stand-in.files/<name>, with name, size and type.
 */
public class StandInFilesProvider extends ContentProvider {

    static final String AUTHORITY = "stand-in.files";

    static Uri uriOf(File file) {
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
    }

    /**
     * Only the last path segment is used, so a deeper path in the URI still resolves to a file
     * directly in the files folder.
     */
    private File fileOf(Uri uri) {
        return new File(getContext().getFilesDir(), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileOf(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // Projection, selection and sort order are ignored, and the cursor has one row with both
        // columns; a missing file reports size 0.
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension; for
        // report.pdf the extension is pdf.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        return extension.equals("pdf") ? "application/pdf" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored: the file always opens read-only, and a missing file raises
        // FileNotFoundException.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
