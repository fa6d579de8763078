/*
 * Puts plain text on the system clipboard with no label. A separate method shows a short toast
 * from a string resource, with the text as its argument, so callers call each as needed.
 */
package common.clip.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import net.share_fly.free.R;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, context.getString(R.string.copied_to_clipboard, text), Toast.LENGTH_SHORT).show();
    }
}
