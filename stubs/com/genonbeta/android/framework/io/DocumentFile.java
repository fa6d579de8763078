/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A DocumentFile is a file the app can read or delete,
 * named by its Uri: a file on disk, or a document a content provider serves.
 */
package com.genonbeta.android.framework.io;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class DocumentFile {
    private final File file;
    private final Context context;
    private final Uri uri;

    public DocumentFile(File file) {
        this.file = file;
        this.context = null;
        this.uri = null;
    }

    public DocumentFile(Context context, Uri uri) {
        this.file = null;
        this.context = context;
        this.uri = uri;
    }

    public Uri getUri() {
        return file != null ? Uri.fromFile(file) : uri;
    }

    public boolean exists() {
        if (file != null)
            return file.exists();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    public String getType() {
        if (file == null)
            return context.getContentResolver().getType(uri);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
        return type != null ? type : "*/*";
    }

    public boolean delete() {
        if (file != null)
            return file.delete();
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
