/*
 * Sets the fragment's toolbar, tvWaiting and ivWaiting fields from the inflated view, using
 * ButterKnife's Utils to find each view by id. findRequiredView fails when an id is missing, and
 * castView checks that each view has the expected type. unbind does nothing, so the fields keep
 * holding their views after unbinding.
 */
package net.zaldania.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class DeviceSenderConnectHotspotFragment_ViewBinding implements Unbinder
{
    @UiThread
    public DeviceSenderConnectHotspotFragment_ViewBinding(DeviceSenderConnectHotspotFragment target, View source) {
        String toolbarDescription = StringLookup.get("");
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, toolbarDescription), R.id.qg, toolbarDescription, Toolbar.class);
        String waitingTextDescription = StringLookup.get("");
        target.tvWaiting = Utils.castView(Utils.findRequiredView(source, R.id.rr, waitingTextDescription), R.id.rr, waitingTextDescription, TextView.class);
        String waitingImageDescription = StringLookup.get("");
        target.ivWaiting = Utils.castView(Utils.findRequiredView(source, R.id.ik, waitingImageDescription), R.id.ik, waitingImageDescription, ImageView.class);
    }

    @Override
    public void unbind() {
    }

}
