/*
 * Finds the five invite buttons by id, keeps a reference to each, and sends each button's clicks
 * to the matching InviteHomeActivity handler. Every button is required, so a layout missing any of
 * these ids fails at bind time.
 */
package net.zaldania.activity.invite;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class InviteHomeActivity_ViewBinding implements Unbinder {
    /**
     * References to the clickable views are kept on the binding object.
     */
    public View bluetoothButton;
    public View hotspotButton;
    public View linkButton;
    public View qrcodeButton;
    public View moreButton;

    @UiThread
    public InviteHomeActivity_ViewBinding(InviteHomeActivity target, View view) {
        // df opens the Bluetooth confirmation.
        View bluetooth = Utils.findRequiredView(view, R.id.df, StringLookup.get(""));
        this.bluetoothButton = bluetooth;
        bluetooth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBluetooth();
            }
        });
        // dh opens the hotspot screen.
        View hotspot = Utils.findRequiredView(view, R.id.dh, StringLookup.get(""));
        this.hotspotButton = hotspot;
        hotspot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHotspot();
            }
        });
        // di shares the link.
        View link = Utils.findRequiredView(view, R.id.di, StringLookup.get(""));
        this.linkButton = link;
        link.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLink();
            }
        });
        // dj shows the QR code dialog.
        View qrcode = Utils.findRequiredView(view, R.id.dj, StringLookup.get(""));
        this.qrcodeButton = qrcode;
        qrcode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickQrcode();
            }
        });
        // j4 opens the general share dialog.
        View more = Utils.findRequiredView(view, R.id.j4, StringLookup.get(""));
        this.moreButton = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
