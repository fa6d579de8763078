package net.zaldania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.common.core.StringLookup;

import binding.util.ClickListener;
import binding.util.ViewUtils;

import butterknife.Unbinder;

import net.share_fly.free.R;

public class TransferProgressAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    public View openView;

    @UiThread
    public TransferProgressAdapter$ContentViewHolder_ViewBinding(final TransferProgressAdapter.ContentViewHolder target, View source) {
        String layoutBgDescription = StringLookup.get("");
        target.layoutBg = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.iw, layoutBgDescription), R.id.iw, layoutBgDescription, LinearLayout.class);
        String ivIconDescription = StringLookup.get("");
        target.ivIcon = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.ie, ivIconDescription), R.id.ie, ivIconDescription, ImageView.class);
        String tvNameDescription = StringLookup.get("");
        target.tvName = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.rd, tvNameDescription), R.id.rd, tvNameDescription, TextView.class);
        String tvSizeDescription = StringLookup.get("");
        target.tvSize = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.rk, tvSizeDescription), R.id.rk, tvSizeDescription, TextView.class);
        String ivOkDescription = StringLookup.get("");
        target.ivOk = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.ig, ivOkDescription), R.id.ig, ivOkDescription, ImageView.class);
        View view = ViewUtils.findRequiredView(source, R.id.re, StringLookup.get(""));
        target.tvOpen = ViewUtils.castView(view, R.id.re, StringLookup.get(""), TextView.class);
        this.openView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpen();
            }
        });
    }
}
