/*
 * Binds the fragment's toolbar to view R.id.qg, failing through findRequiredView if it is missing
 * and checking its class with castView; unbind does nothing, so the field keeps its view
 * reference.
 */
package net.zaldania.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class DeviceSenderScanQrcodeFragment_ViewBinding implements Unbinder {
    @UiThread
    public DeviceSenderScanQrcodeFragment_ViewBinding(DeviceSenderScanQrcodeFragment target, View view) {
        String description = StringLookup.get("");
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.qg, description), R.id.qg, description, Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
