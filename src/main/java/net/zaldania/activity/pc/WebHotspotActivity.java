/*
 * Runs the hotspot flavour of web sharing: when the base class reports a started hotspot, it
 * restarts the embedded web server and shows the server URL as text and as a QR code, next to the
 * network name and password. EventBus messages drive the rest. Outgoing transfer events queue
 * their group id on the server. A PairHolder opens WebOpenedActivity with the shown address. A
 * FlagHolder stops the server and closes the screen. The activity stays registered on EventBus
 * from onCreate to onDestroy, and the server is stopped again on destroy.
 */
package net.zaldania.activity.pc;

import app.util.net.AppUtils;
import app.hotspot.HotspotBaseActivity;
import app.model.FlagHolder;
import app.model.PairHolder;
import fi.iki.elonen.NanoHTTPD;
import framework.app.server.WebShareServer;

import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.data.app.StringLookup;
import core.data.app.config.InterfaceFilters;
import core.transfer.common.event.TransferStateEvent;
import app.core.util.NetworkAddress;
import lib.transfer.core.model.TransferItem;
import common.clip.util.ClipboardUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import net.share_fly.free.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : web分享热点界面
 */
public class WebHotspotActivity extends HotspotBaseActivity {
    public static final String TAG = WebHotspotActivity.class.getSimpleName();

    @BindView(R.id.j1)
    public LinearLayout layoutHotspot;

    @BindView(R.id.r1)
    public TextView tvAddress;

    @BindView(R.id.rd)
    public TextView tvName;

    @BindView(R.id.rf)
    public TextView tvPassword;

    @BindView(R.id.ij)
    public ImageView ivQRCode;

    /**
     * Created once in onCreate and never replaced; started in onHotspotStarted and stopped through
     * stopServer, and its isAlive state decides both the back-press dialog and whether the QR code
     * is shown.
     */
    public WebShareServer server;
    /**
     * True only between onResume and onPause; it gates the PairHolder handler so a new screen is
     * launched only while this one is in front.
     */
    public boolean resumed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        ButterKnife.bind(this, getWindow().getDecorView());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.bw);
        }

        // Subscribers below all run on the main thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Built here with the value 8080 so every later method can call isAlive or stop on it
        // without a null check.
        server = new WebShareServer(this, 8080);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferStateEvent event) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        // Incoming transfers are ignored; only outgoing group ids are added to the server's
        // pendingIds.
        if (event.type == TransferItem.Type.OUTGOING) {
            server.pendingIds.add(event.groupId);
        }
    }

    @OnClick
    public void clickAddress() {
        // Copies the URL first, so it stays on the clipboard even when no app can open it and
        // startActivity throws; any exception is swallowed.
        try {
            String address = tvAddress.getText().toString();
            ClipboardUtils.copyToClipboard(this, address);

            Uri uri = Uri.parse(address);
            Intent intent = new Intent(StringLookup.get(""), uri);
            startActivity(intent);
        } catch (Exception e) {
            StringLookup.get("");
        }
    }

    /**
     * Copies the password and shows it in a toast.
     */
    @OnClick
    public void clickPassword() {
        String password = tvPassword.getText().toString();
        ClipboardUtils.copyToClipboard(this, password);
        ClipboardUtils.showToast(this, password);
    }

    @Override
    public void onBackPressed() {
        // Only a running server triggers the confirmation; the positive button finishes, leaving
        // onDestroy to stop the server, and the negative one just closes the dialog.
        if (server.isAlive()) {
            AppUtils.logAnalyticsEvent(StringLookup.get(""));

            new AlertDialog.Builder(this)
                    .setTitle(R.string.ca)
                    .setMessage(R.string.c_)
                    .setPositiveButton(R.string.cb, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppUtils.logAnalyticsEvent(StringLookup.get(""));
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.c9, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppUtils.logAnalyticsEvent(StringLookup.get(""));
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        stopServer();

        super.onDestroy();
    }

    /**
     * Passes the current address text as an extra; nothing is launched when paused or already
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PairHolder holder) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        if (resumed && !isFinishing()) {
            Intent intent = new Intent(WebHotspotActivity.this, WebOpenedActivity.class);
            intent.putExtra(StringLookup.get(""), tvAddress.getText().toString());
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagHolder holder) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        // Stops the server before finishing; the later stopServer in onDestroy is then skipped by
        // its isAlive check.
        stopServer();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it gets the same confirmation
        // dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public Snackbar createSnackbar(int res, Object... objects) {
        // Anchored on the hotspot layout; res is formatted with the given arguments.
        return Snackbar.make(layoutHotspot, getString(res, objects), Snackbar.LENGTH_LONG);
    }

    @Override
    public void onHotspotStarted(String ssid, String password, int securityType) {
        StringLookup.get("");

        // Stops any server still running from an earlier hotspot before starting again.
        stopServer();

        try {
            // The second argument makes NanoHTTPD run its listener as a daemon thread.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed start only shows a snackbar; the server is then not alive, so
            // updateHotspotInfo takes its placeholder branch but still shows the SSID and
            // password.
            createSnackbar(R.string.web_server_failed).show();
        }

        try {
            // updateHotspotInfo only checks this object for null and never reads its fields.
            JSONObject hotspotInfo = new JSONObject();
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
        // Passing all nulls selects the placeholder branch and hides the name and password views.
        updateHotspotInfo(null, null, null);
    }


    public final void stopServer() {
        // The guard keeps repeated calls, for example from FlagHolder and then onDestroy, from
        // stopping a server that is already down.
        if (server.isAlive()) {
            server.stop();
        }
    }

    public final void updateHotspotInfo(@Nullable JSONObject hotspotInfo, @Nullable String ssid, @Nullable String password) {
        String address = null;
        // Only the first address returned is used; an empty list leaves address null and forces
        // the placeholder.
        List<NetworkAddress> localAddresses = AppUtils.getLocalAddresses(true, InterfaceFilters.DEFAULT);

        if (localAddresses.size() != 0) {
            address = AppUtils.buildServerUrl(this, localAddresses.get(0).address);
        }

        // The URL and QR code appear only when an address exists, hotspot info is given and the
        // server is alive.
        if (address != null && hotspotInfo != null && server.isAlive()) {
            tvAddress.setText(address);

            try {
                BitMatrix encode = new MultiFormatWriter().encode(address,
                        BarcodeFormat.QR_CODE, 400, 400);
                // The size is read back from the matrix instead of assuming 400 by 400.
                int width = encode.getWidth();
                int height = encode.getHeight();
                // Pixels are stored row by row, so (x, y) lands at y * width + x; with width 400,
                // (5, 2) goes to index 805.
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; y++) {
                    int offset = y * width;

                    for (int x = 0; x < width; x++)
                        pixels[offset + x] = encode.get(x, y) ? Color.BLACK : Color.WHITE;
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // Stride equals width because the rows are packed without padding.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                AppUtils.getRequestManager(this).asBitmap().load(bitmap).into(ivQRCode);
            } catch (WriterException e) {
                // On an encoding error the old image stays, but the tint below is still cleared.
                e.printStackTrace();
            }

            // Removes the tint so the QR code keeps pure black and white; the placeholder branch
            // puts tintColors back.
            ImageViewCompat.setImageTintList(ivQRCode, null);
        } else {
            tvAddress.setText(null);
            ivQRCode.setImageResource(R.drawable.hn);
            ImageViewCompat.setImageTintList(ivQRCode, tintColors);
        }

        // The name and password views follow only their own values, whatever the server state.
        tvName.setText(ssid);
        tvName.setVisibility(ssid == null ? View.GONE : View.VISIBLE);
        tvPassword.setText(password);
        tvPassword.setVisibility(password == null ? View.GONE : View.VISIBLE);
    }
}
