/*
 * Returns the app's folder under the public Downloads directory, named by a string resource and
 * created when missing, wrapped as a DocumentFile.
 */
package core.app.util.storage;

import android.content.Context;
import android.os.Environment;

import com.genonbeta.android.framework.io.DocumentFile;

import java.io.File;

import net.share_fly.free.R;

public class StorageUtils {
    public static DocumentFile getStorageFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.j3));
        folder.mkdirs();
        return new DocumentFile(folder);
    }
}
