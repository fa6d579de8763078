/*
 * Receiving screen that shows a QR code holding the hotspot's connection details, so a sender can
 * join. The base activity reports when the hotspot starts and stops. On start this screen launches
 * the transfer service and encodes the network name, password and security type as JSON in a QR
 * image. On stop it shows a tinted placeholder instead. The screen listens on EventBus for a
 * transfer state event and opens the progress screen for that group. Leaving the screen
 * unregisters it and stops the service.
 */
package net.zaldania.activity.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import app.hotspot.HotspotBaseActivity;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import core.data.app.StringLookup;
import core.transfer.common.event.TransferStateEvent;

import net.share_fly.free.R;
import net.zaldania.activity.transfer.TransferProgressActivity;
import net.zaldania.service.TransferService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceReceiverActivity extends HotspotBaseActivity {
    public ImageView ivQRCode;
    public TextView tvName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_receiver);
        ivQRCode = findViewById(R.id.receiver_qr);
        tvName = findViewById(R.id.receiver_name);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.receiver_title);
        }

        // The placeholder is shown before any hotspot callback arrives, and the screen registers
        // for events after that; onDestroy undoes the registration.
        onHotspotStopped();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHotspotStarted(String ssid, String password, int securityType) {
        // The transfer service is started first, so it starts even if building the QR code fails
        // afterwards.
        startService(new Intent(this, TransferService.class));

        try {
            JSONObject hotspotInfo = new JSONObject();
            hotspotInfo.put(StringLookup.get(""), ssid);
            hotspotInfo.put(StringLookup.get(""), password);
            hotspotInfo.put(StringLookup.get(""), securityType);

            // A 400 by 400 pixel QR bitmap of the JSON text replaces the placeholder, and clearing
            // the tint keeps the code in its own colours.
            ivQRCode.setImageBitmap(new BarcodeEncoder().encodeBitmap(hotspotInfo.toString(), BarcodeFormat.QR_CODE, 400, 400));
            ImageViewCompat.setImageTintList(ivQRCode, null);
            tvName.setText(ssid);
        } catch (Exception e) {
            // Any JSON or encoding error is only logged; if encoding fails, the placeholder stays
            // and the name stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onHotspotStopped() {
        ivQRCode.setImageResource(R.drawable.hn);
        // tintColors comes from the base activity and colours only the placeholder icon.
        ImageViewCompat.setImageTintList(ivQRCode, tintColors);
        tvName.setText(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferStateEvent event) {
        startActivity(new Intent(this, TransferProgressActivity.class)
                .putExtra(TransferProgressActivity.extraTransferId, event.groupId)
                .putExtra(StringLookup.get(""), ContentSharingActivity.SharingType.DEVICE.toString()));
    }

    @Override
    public void onDestroy() {
        // Unregisters before stopping the service and calling super, undoing the steps that
        // onCreate and onHotspotStarted took.
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, TransferService.class));
        super.onDestroy();
    }

    @Override
    public Snackbar createSnackbar(int resId, Object... formatArgs) {
        // Snackbars are anchored to the QR image view.
        return Snackbar.make(ivQRCode, getString(resId, formatArgs), Snackbar.LENGTH_LONG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
