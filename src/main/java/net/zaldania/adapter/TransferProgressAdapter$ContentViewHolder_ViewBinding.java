/*
 * Fills the fields of a TransferProgressAdapter.ContentViewHolder from its row view: the
 * background layout, icon, name, size, done mark and open button. Each view is found by id and
 * cast to its widget type. The open view becomes the holder's tvOpen and also gets a debounced
 * click listener that calls clickOpen, and the binder keeps it in openView.
 */
package net.zaldania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import core.data.app.StringLookup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.share_fly.free.R;

public class TransferProgressAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    public View openView;

    @UiThread
    public TransferProgressAdapter$ContentViewHolder_ViewBinding(final TransferProgressAdapter.ContentViewHolder target, View source) {
        String layoutBgDescription = StringLookup.get("");
        // Each findRequiredView and castView pair throws if the id is absent or the widget type
        // differs, so a layout mismatch surfaces at holder creation.
        target.layoutBg = Utils.castView(Utils.findRequiredView(source, R.id.iw, layoutBgDescription), R.id.iw, layoutBgDescription, LinearLayout.class);
        String ivIconDescription = StringLookup.get("");
        target.ivIcon = Utils.castView(Utils.findRequiredView(source, R.id.ie, ivIconDescription), R.id.ie, ivIconDescription, ImageView.class);
        String tvNameDescription = StringLookup.get("");
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.rd, tvNameDescription), R.id.rd, tvNameDescription, TextView.class);
        String tvSizeDescription = StringLookup.get("");
        target.tvSize = Utils.castView(Utils.findRequiredView(source, R.id.rk, tvSizeDescription), R.id.rk, tvSizeDescription, TextView.class);
        String ivOkDescription = StringLookup.get("");
        target.ivOk = Utils.castView(Utils.findRequiredView(source, R.id.ig, ivOkDescription), R.id.ig, ivOkDescription, ImageView.class);
        // The open view is fetched once and reused for both the field and the listener, so the
        // clickable widget is the same one onBindViewHolder shows or hides.
        View view = Utils.findRequiredView(source, R.id.re, StringLookup.get(""));
        target.tvOpen = Utils.castView(view, R.id.re, StringLookup.get(""), TextView.class);
        this.openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpen();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
