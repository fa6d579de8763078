/*
 * Binds WebHotspotActivity's views by id onto its public fields and routes taps on the password
 * and address views to clickPassword and clickAddress. The two tapped views are kept so unbind can
 * remove their listeners; the bound fields on the activity are left set.
 */
package net.zaldania.activity.pc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class WebHotspotActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach the listeners.
     */
    public View passwordView;
    public View addressView;

    @UiThread
    public WebHotspotActivity_ViewBinding(final WebHotspotActivity target, View view) {
        String res = StringLookup.get("");
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not the expected type.
        target.layoutHotspot = Utils.castView(Utils.findRequiredView(view, R.id.j1, res), R.id.j1, res, LinearLayout.class);
        res = StringLookup.get("");
        target.tvName = Utils.castView(Utils.findRequiredView(view, R.id.rd, res), R.id.rd, res, TextView.class);
        View passwordField = Utils.findRequiredView(view, R.id.rf, StringLookup.get(""));
        target.tvPassword = Utils.castView(passwordField, R.id.rf, StringLookup.get(""), TextView.class);
        this.passwordView = passwordField;
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // handled.
        passwordField.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPassword();
            }
        });
        View addressField = Utils.findRequiredView(view, R.id.r1, StringLookup.get(""));
        target.tvAddress = Utils.castView(addressField, R.id.r1, StringLookup.get(""), TextView.class);
        this.addressView = addressField;
        addressField.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAddress();
            }
        });
        res = StringLookup.get("");
        target.ivQRCode = Utils.castView(Utils.findRequiredView(view, R.id.ij, res), R.id.ij, res, ImageView.class);
    }

    @Override
    public void unbind() {
        // Each view is cleared once; a second unbind finds null and does nothing.
        if (passwordView != null) {
            passwordView.setOnClickListener(null);
            passwordView = null;
        }
        if (addressView != null) {
            addressView.setOnClickListener(null);
            addressView = null;
        }
    }
}
