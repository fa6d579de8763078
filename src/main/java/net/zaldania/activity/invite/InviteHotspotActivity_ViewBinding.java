/*
 * Fills InviteHotspotActivity's layout, name, password, address and QR image fields by id. The
 * password and address text views also become clickable and send their taps to clickPassword and
 * clickAddress. Each lookup is required, so a missing id fails at bind time.
 */
package net.zaldania.activity.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class InviteHotspotActivity_ViewBinding implements Unbinder {
    /**
     * The two clickable views are kept on the binding object.
     */
    public View passwordView;
    public View addressView;

    @UiThread
    public InviteHotspotActivity_ViewBinding(InviteHotspotActivity target, View view) {
        String desc = StringLookup.get("");
        target.layoutHotspot = Utils.castView(Utils.findRequiredView(view, R.id.j1, desc), R.id.j1, desc, LinearLayout.class);
        String desc2 = StringLookup.get("");
        target.tvName = Utils.castView(Utils.findRequiredView(view, R.id.rd, desc2), R.id.rd, desc2, TextView.class);
        // The same view serves as the tvPassword field and as the click target for copying the
        // password.
        View password = Utils.findRequiredView(view, R.id.rf, StringLookup.get(""));
        target.tvPassword = Utils.castView(password, R.id.rf, StringLookup.get(""), TextView.class);
        this.passwordView = password;
        password.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPassword();
            }
        });
        // The address text view is both the tvAddress field and the click target for copying and
        // opening the address.
        View address = Utils.findRequiredView(view, R.id.r1, StringLookup.get(""));
        target.tvAddress = Utils.castView(address, R.id.r1, StringLookup.get(""), TextView.class);
        this.addressView = address;
        address.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddress();
            }
        });
        String desc3 = StringLookup.get("");
        target.ivQRCode = Utils.castView(Utils.findRequiredView(view, R.id.ij, desc3), R.id.ij, desc3, ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
