package net.zaldania.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.common.core.StringLookup;

import binding.util.ViewUtils;

import butterknife.Unbinder;

import net.share_fly.free.R;

public class TransferProgressAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public TransferProgressAdapter$HeaderViewHolder_ViewBinding(TransferProgressAdapter.HeaderViewHolder target, View source) {
        String tvDirectionDescription = StringLookup.get("");
        target.tvDirection = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.r6, tvDirectionDescription), R.id.r6, tvDirectionDescription, TextView.class);
        String layoutBgDescription = StringLookup.get("");
        target.layoutBg = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.iw, layoutBgDescription), R.id.iw, layoutBgDescription, LinearLayout.class);
        String tvSummaryDescription = StringLookup.get("");
        target.tvSummary = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.rn, tvSummaryDescription), R.id.rn, tvSummaryDescription, TextView.class);
    }
}
