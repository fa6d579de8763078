/*
 * Chrome client for the web activity. It asks the user about geolocation access with a dialog and
 * drives the activity's progress bar, hiding it when loading completes. The title and icon
 * callbacks only defer to the base class.
 */
package app.hotspot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import core.data.app.StringLookup;

import net.zaldania.activity.WebActivity;

public class WebProgressClient extends WebChromeClient {
    public final WebActivity activity;

    public WebProgressClient(WebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Both buttons answer through the callback with retain set to false, so the choice applies
        // to this request only and the origin is asked again next time. The dialog cannot be
        // dismissed without a choice.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        StringLookup.lookup("");
        activity.mPb.setProgress(newProgress);
        // Hidden at 100; nothing in this client makes the bar visible again, so a later load only
        // updates its value.
        if (newProgress == 100) {
            activity.mPb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

}
