/*
 * Binds tvAddress on WebOpenedActivity and sends taps on the send button to clickSend; unbind
 * removes that listener.
 */
package net.zaldania.activity.pc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class WebOpenedActivity_ViewBinding implements Unbinder {
    public View sendView;

    @UiThread
    public WebOpenedActivity_ViewBinding(final WebOpenedActivity target, View view) {
        String res = StringLookup.get("");
        target.tvAddress = Utils.castView(Utils.findRequiredView(view, R.id.r1, res), R.id.r1, res, TextView.class);
        // The parameter is reused for the send button once tvAddress is bound, since the root view
        // is not needed after that.
        view = Utils.findRequiredView(view, R.id.dl, StringLookup.get(""));
        this.sendView = view;
        // Debounced, so a quick double tap starts ContentSharingActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSend();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears only the listener and this reference; tvAddress on the activity stays bound.
        if (sendView != null) {
            sendView.setOnClickListener(null);
            sendView = null;
        }
    }
}
