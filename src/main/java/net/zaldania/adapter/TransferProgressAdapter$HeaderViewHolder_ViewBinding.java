/*
 * Fills the three fields of a TransferProgressAdapter.HeaderViewHolder, which are the direction
 * text, the background layout and the summary text. Each is looked up by id in the header row and
 * cast to its widget type. No listener is attached, so header rows take no clicks through this
 * binder.
 */
package net.zaldania.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import core.data.app.StringLookup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.share_fly.free.R;

public class TransferProgressAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public TransferProgressAdapter$HeaderViewHolder_ViewBinding(TransferProgressAdapter.HeaderViewHolder target, View source) {
        String tvDirectionDescription = StringLookup.get("");
        // A missing id or a wrong widget type throws here, while the header holder is being built.
        target.tvDirection = Utils.castView(Utils.findRequiredView(source, R.id.r6, tvDirectionDescription), R.id.r6, tvDirectionDescription, TextView.class);
        String layoutBgDescription = StringLookup.get("");
        target.layoutBg = Utils.castView(Utils.findRequiredView(source, R.id.iw, layoutBgDescription), R.id.iw, layoutBgDescription, LinearLayout.class);
        String tvSummaryDescription = StringLookup.get("");
        target.tvSummary = Utils.castView(Utils.findRequiredView(source, R.id.rn, tvSummaryDescription), R.id.rn, tvSummaryDescription, TextView.class);
    }

    @Override
    public void unbind() {
    }
}
