package net.zaldania.activity.invite;

import android.view.View;

import androidx.annotation.UiThread;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import common.sharing.app.StringLookup;

import net.share_fly.free.R;

public class InviteHomeActivity_ViewBinding implements Unbinder {
    public View bluetoothButton;
    public View hotspotButton;
    public View linkButton;
    public View qrcodeButton;
    public View moreButton;

    @UiThread
    public InviteHomeActivity_ViewBinding(InviteHomeActivity target, View view) {
        View bluetooth = c_2.b(view, R.id.df, StringLookup.get(""));
        this.bluetoothButton = bluetooth;
        bluetooth.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickBluetooth();
            }
        });
        View hotspot = c_2.b(view, R.id.dh, StringLookup.get(""));
        this.hotspotButton = hotspot;
        hotspot.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickHotspot();
            }
        });
        View link = c_2.b(view, R.id.di, StringLookup.get(""));
        this.linkButton = link;
        link.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickLink();
            }
        });
        View qrcode = c_2.b(view, R.id.dj, StringLookup.get(""));
        this.qrcodeButton = qrcode;
        qrcode.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickQrcode();
            }
        });
        View more = c_2.b(view, R.id.j4, StringLookup.get(""));
        this.moreButton = more;
        more.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickMore();
            }
        });
    }
}
