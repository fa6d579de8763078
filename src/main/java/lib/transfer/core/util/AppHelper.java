/*
 * Static helpers that resolve a theme attribute to a resource id and reach the shared app
 * database.
 */
package lib.transfer.core.util;

import android.content.Context;
import android.util.TypedValue;

import core.transfer.common.database.AppDatabase;

public class AppHelper {
    public interface BindCallback {
        void onBind(Object holder);
    }

    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // The attribute is resolved through the context's theme, following references; if it is
        // not defined, resourceId keeps its default of 0.
        return value.resourceId;
    }

    public static AppDatabase getDatabase(Context context) {
        return AppDatabase.getInstance(context);
    }
}
