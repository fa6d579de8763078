package app.util.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.text.NumberFormat;

import lib.transfer.core.model.TransferItem;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    private static Context context;

    /** Called by the App once, so that getPrefs() needs no Context. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Analytics is an outside service: the event is only logged. */
    public static void logAnalyticsEvent(String event) {
        Log.d(TAG, "event: " + event);
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    /** How much of the item has been moved, as a percentage; a finished item is complete. */
    public static CharSequence formatProgress(Context context, TransferItem item, NumberFormat format) {
        if (TransferItem.State.DONE.equals(item.state))
            return format.format(1);
        return format.format(item.size == 0 ? 0 : (double) item.state.transferredBytes / item.size);
    }

    /** The dotted form of a little-endian IPv4 int, as DhcpInfo and WifiInfo give it. */
    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24 & 0xff);
    }
}
