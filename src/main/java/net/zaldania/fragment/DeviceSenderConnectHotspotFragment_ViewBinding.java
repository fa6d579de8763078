package net.zaldania.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import b.b.c_2;

import butterknife.Unbinder;

import core.common.app.StringLookup;

import net.share_fly.free.R;

public class DeviceSenderConnectHotspotFragment_ViewBinding implements Unbinder
{
    @UiThread
    public DeviceSenderConnectHotspotFragment_ViewBinding(DeviceSenderConnectHotspotFragment target, View source) {
        String toolbarDescription = StringLookup.get("");
        target.toolbar = c_2.a(c_2.b(source, R.id.qg, toolbarDescription), R.id.qg, toolbarDescription, Toolbar.class);
        String waitingTextDescription = StringLookup.get("");
        target.tvWaiting = c_2.a(c_2.b(source, R.id.rr, waitingTextDescription), R.id.rr, waitingTextDescription, TextView.class);
        String waitingImageDescription = StringLookup.get("");
        target.ivWaiting = c_2.a(c_2.b(source, R.id.ik, waitingImageDescription), R.id.ik, waitingImageDescription, ImageView.class);
    }

}
