/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. Sizes as text, files by Uri, and the intent that opens one.
 */
package com.genonbeta.android.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.genonbeta.android.framework.io.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class FileUtils {

    public static String sizeExpression(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        int exp = Math.min((int) (Math.log(bytes) / Math.log(unit)), 6);
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1));
    }

    public static DocumentFile fromUri(Context context, Uri uri) throws FileNotFoundException {
        if ("file".equals(uri.getScheme()))
            return new DocumentFile(new File(uri.getPath()));
        if ("content".equals(uri.getScheme()))
            return new DocumentFile(context, uri);
        throw new FileNotFoundException(String.valueOf(uri));
    }

    public static Intent getOpenIntent(Context context, DocumentFile file) {
        Uri uri = file.getUri();
        if ("file".equals(uri.getScheme()))
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, file.getType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
