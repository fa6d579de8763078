package net.zaldania.activity.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import common.sharing.app.StringLookup;

import net.share_fly.free.R;

public class InviteHotspotActivity_ViewBinding implements Unbinder {
    public View passwordView;
    public View addressView;

    @UiThread
    public InviteHotspotActivity_ViewBinding(InviteHotspotActivity target, View view) {
        String desc = StringLookup.get("");
        target.layoutHotspot = c_2.a(c_2.b(view, R.id.j1, desc), R.id.j1, desc, LinearLayout.class);
        String desc2 = StringLookup.get("");
        target.tvName = c_2.a(c_2.b(view, R.id.rd, desc2), R.id.rd, desc2, TextView.class);
        View password = c_2.b(view, R.id.rf, StringLookup.get(""));
        target.tvPassword = c_2.a(password, R.id.rf, StringLookup.get(""), TextView.class);
        this.passwordView = password;
        password.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickPassword();
            }
        });
        View address = c_2.b(view, R.id.r1, StringLookup.get(""));
        target.tvAddress = c_2.a(address, R.id.r1, StringLookup.get(""), TextView.class);
        this.addressView = address;
        address.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickAddress();
            }
        });
        String desc3 = StringLookup.get("");
        target.ivQRCode = c_2.a(c_2.b(view, R.id.ij, desc3), R.id.ij, desc3, ImageView.class);
    }
}
