package lib.transfer.core.util;

import android.content.Context;
import android.util.TypedValue;

import core.transfer.common.database.AppDatabase;

public class AppHelper {
    /** The view type of an ordinary row (sections are 100). */
    public static final int defaultViewType = 0;

    /** Told of each view holder a list adapter makes. */
    public interface BindCallback {
        void onBind(Object holder);
    }

    /** The resource id that a theme attribute points to. */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static AppDatabase getDatabase(Context context) {
        return AppDatabase.getInstance(context);
    }
}
