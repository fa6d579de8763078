/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A DocumentFile is a file the app can read or delete,
 * named by its Uri.
 */
package com.genonbeta.android.framework.io;

import android.net.Uri;

import java.io.File;

public class DocumentFile {
    private final File file;

    public DocumentFile(File file) {
        this.file = file;
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public boolean delete() {
        return file.delete();
    }
}
