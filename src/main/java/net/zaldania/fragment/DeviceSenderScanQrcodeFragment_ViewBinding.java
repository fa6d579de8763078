package net.zaldania.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import binding.support.ViewUtils;

import butterknife.Unbinder;

import core.app.base.StringLookup;

import net.share_fly.free.R;

public class DeviceSenderScanQrcodeFragment_ViewBinding implements Unbinder {
    @UiThread
    public DeviceSenderScanQrcodeFragment_ViewBinding(DeviceSenderScanQrcodeFragment target, View view) {
        String description = StringLookup.get("");
        target.toolbar = ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.qg, description), R.id.qg, description, Toolbar.class);
    }
}
