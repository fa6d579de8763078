/*
 * Binds the chooser's toolbar and sends taps on the hotspot and Wi-Fi buttons to clickHotSpot and
 * clickWifi. Both buttons are kept so unbind can detach their listeners; the toolbar field on the
 * activity is left as it is.
 */
package net.zaldania.activity.pc;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class WebShareActivity_ViewBinding implements Unbinder {
    /**
     * Both button views are kept only so unbind can remove their listeners.
     */
    public View hotspotView;
    public View wifiView;

    @UiThread
    public WebShareActivity_ViewBinding(final WebShareActivity target, View view) {
        String res = StringLookup.get("");
        // Throws if the toolbar id is missing or is not a Toolbar.
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.qg, res), R.id.qg, res, Toolbar.class);
        View hotspotButton = Utils.findRequiredView(view, R.id.r8, StringLookup.get(""));
        this.hotspotView = hotspotButton;
        // Debounced, so a double tap does not start the next screen twice.
        hotspotButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHotSpot();
            }
        });
        View wifiButton = Utils.findRequiredView(view, R.id.rs, StringLookup.get(""));
        this.wifiView = wifiButton;
        wifiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickWifi();
            }
        });
    }

    @Override
    public void unbind() {
        // Each view is cleared once; calling unbind again does nothing.
        if (hotspotView != null) {
            hotspotView.setOnClickListener(null);
            hotspotView = null;
        }
        if (wifiView != null) {
            wifiView.setOnClickListener(null);
            wifiView = null;
        }
    }
}
