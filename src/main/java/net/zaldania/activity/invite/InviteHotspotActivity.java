/*
 * When the base hotspot activity reports that the hotspot has started, this screen starts a local
 * web server on port 8080. It then shows the server address, a QR code of that address, and the
 * hotspot name and password. onHotspotStarted restarts the server and passes the details to
 * updateHotspotInfo. onHotspotStopped passes nulls, which clears the address, restores a
 * placeholder image and hides the name and password. The server is created in onCreate and stopped
 * in onDestroy. Tapping the address copies and opens it, and tapping the password copies it and
 * shows a toast.
 */
package net.zaldania.activity.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.clip.util.ClipboardUtils;
import core.data.app.StringLookup;
import core.data.app.config.InterfaceFilters;
import app.core.util.NetworkAddress;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import fi.iki.elonen.NanoHTTPD;
import framework.app.server.WebShareServer;

import app.hotspot.HotspotBaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import net.share_fly.free.R;

import app.util.net.AppUtils;

import org.json.JSONObject;

public class InviteHotspotActivity extends HotspotBaseActivity {
    public static final String tag2 = InviteHotspotActivity.class.getSimpleName();

    @BindView(R.id.ij)
    public ImageView ivQRCode;
    @BindView(R.id.j1)
    public LinearLayout layoutHotspot;

    /**
     * Created once in onCreate and started or restarted on each hotspot start.
     */
    public NanoHTTPD server;
    @BindView(R.id.r1)
    public TextView tvAddress;
    @BindView(R.id.rd)
    public TextView tvName;
    @BindView(R.id.rf)
    public TextView tvPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_);

        ButterKnife.bind(this, getWindow().getDecorView());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.ae);
        }

        server = new WebShareServer(this, 8080);
    }

    @Override
    public void onHotspotStarted(String ssid, String password, int securityType) {

        StringLookup.get("");


        // Any running instance is stopped first, so each hotspot start begins from a stopped
        // server.
        if (server.isAlive()) {
            server.stop();
        }

        try {
            // The true flag starts the server thread as a daemon.
            this.server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            e.printStackTrace();
            // Execution continues after a failure. Because isAlive is then false,
            // updateHotspotInfo shows the placeholder instead of an address.
            createSnackbar(R.string.web_server_failed).show();
        }


        // The JSON is used only as a non-null signal inside updateHotspotInfo.
        JSONObject hotspotInfo = null;
        try {
            hotspotInfo = new JSONObject();
            hotspotInfo.put(StringLookup.get(""), ssid);
            hotspotInfo.put(StringLookup.get(""), password);
            hotspotInfo.put(StringLookup.get(""), securityType);
            updateHotspotInfo(hotspotInfo, ssid, password);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHotspotStopped() {
        updateHotspotInfo(null, null, null);
    }

    @Override
    public void onDestroy() {
        if (server.isAlive()) {
            server.stop();
        }
        super.onDestroy();
    }

    @Override
    public Snackbar createSnackbar(int i, Object... args) {
        // Anchored to layoutHotspot. The args fill the string resource's format placeholders.
        return Snackbar.make(layoutHotspot, getString(i, args), Snackbar.LENGTH_LONG);
    }

    @OnClick
    public void clickAddress() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        try {
            // The text is copied before the intent is started, so the copy survives even if
            // starting the intent throws and the catch runs.
            String charSequence = tvAddress.getText().toString();
            ClipboardUtils.copyToClipboard(this, charSequence);
            startActivity(new Intent(StringLookup.get(""), Uri.parse(charSequence)));
        } catch (Exception e) {

            StringLookup.get("");
        }
    }

    @OnClick
    public void clickPassword() {

        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        String charSequence = tvPassword.getText().toString();

        ClipboardUtils.copyToClipboard(this, charSequence);
        ClipboardUtils.showToast(this, charSequence);
    }

    public final void updateHotspotInfo(@Nullable JSONObject hotspotInfo, @Nullable String hotspotSSID, @Nullable String hotspotPassword) {
        String str = null;
        // Only the first address found is used. With no addresses, str stays null and the
        // placeholder branch runs.
        ArrayList<NetworkAddress> localAddresses = AppUtils.getLocalAddresses(true, InterfaceFilters.DEFAULT);

        if (localAddresses.size() != 0) {

            NetworkAddress networkAddress = localAddresses.get(0);

            str = AppUtils.buildServerUrl(this, networkAddress.address);
        }
        // All three must hold. For example, an address with a server that failed to start still
        // shows the placeholder.
        if (str != null && hotspotInfo != null && server.isAlive()) {
            // The label gets a suffix, but the QR code encodes the bare URL in str.
            tvAddress.setText(new StringBuilder().append(str).append(StringLookup.get("")).toString());
            try {
                // Requests a 400 by 400 matrix, drawn into pixels by the same row-major loop as on
                // the invite screen.
                BitMatrix encode = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400);

                int width = encode.getWidth();
                int height = encode.getHeight();
                int[] pixels = new int[(width * height)];
                // Set modules are drawn black, the rest white
                for (int i = 0; i < height; i++) {
                    int i2 = i * width;
                    for (int i3 = 0; i3 < width; i3++) {
                        pixels[i2 + i3] = encode.get(i3, i) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                AppUtils.getRequestManager(this).asBitmap().load(createBitmap).into(ivQRCode);
            } catch (WriterException e) {

                e.printStackTrace();
            }
            // Clearing the tint keeps the QR code black and white. The placeholder branch applies
            // the base class's tintColors instead.
            ImageViewCompat.setImageTintList(ivQRCode, null);
        } else {
            tvAddress.setText(null);
            ivQRCode.setImageResource(R.drawable.hn);
            ImageViewCompat.setImageTintList(ivQRCode, tintColors);

        }

        tvName.setText(hotspotSSID);
        // A null SSID or password hides its view, which is how onHotspotStopped blanks them.
        tvName.setVisibility(hotspotSSID == null ? View.GONE : View.VISIBLE);

        tvPassword.setText(hotspotPassword);
        tvPassword.setVisibility(hotspotPassword == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
