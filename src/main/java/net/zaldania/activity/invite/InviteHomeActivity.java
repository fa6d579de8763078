/*
 * Offers several ways to invite others to the app: a shared link, a QR code dialog, a general
 * share dialog, Bluetooth, and a hotspot screen. Each click handler first logs an analytics event
 * and then performs its action. The generated binding connects the handlers to the layout's
 * buttons.
 */
package net.zaldania.activity.invite;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import core.data.app.StringLookup;
import common.sharing.app.share.BluetoothShareRunnable;
import common.sharing.app.share.ShareUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import app.hotspot.LanguageAwareActivity;

import net.share_fly.free.R;

import app.util.net.AppUtils;

public class InviteHomeActivity extends LanguageAwareActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        ButterKnife.bind(this, getWindow().getDecorView());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String string = getString(R.string.j3);
            // The title string is formatted with the j3 string as its single argument.
            getSupportActionBar().setTitle(getString(R.string.am, new Object[]{string}));
        }
    }

    @OnClick
    public void clickLink() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        ShareUtils.shareLink(this);
    }

    @OnClick
    public void clickQrcode() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        try {
            // The QR content is a fixed prefix followed by this app's package name.
            String url = StringLookup.get("") + getPackageName();

            MultiFormatWriter qrCodeWriter = new MultiFormatWriter();

            // The requested size is 800 by 800. Width and height are then read back from the
            // matrix, so the loops and bitmap follow whatever size the encoder produced.
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, 800, 800);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[(width * height)];

            // Set modules are drawn black, the rest white
            for (int i = 0; i < height; i++) {
                // The pixel array is row-major. For example, with width 800 the module at column 5
                // of row 2 lands at index 2*800+5 = 1605.
                int offset = i * width;
                for (int i3 = 0; i3 < width; i3++) {
                    // BitMatrix.get takes the column first and the row second, the reverse of the
                    // loop nesting.
                    pixels[offset + i3] = bitMatrix.get(i3, i) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array has no padding between rows.
            createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            View inflate = LayoutInflater.from(this).inflate(R.layout.bu, null);
            ((ImageView) inflate.findViewById(R.id.ij)).setImageBitmap(createBitmap);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.vw)

                    .setView(inflate);

            alertDialog.show();
        } catch (Exception e) {

            // Any encoding or inflation failure is only printed, and no dialog appears.
            e.printStackTrace();
        }
    }

    @OnClick
    public void clickMore() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        new ShareUtils(this).show();
    }

    @OnClick
    public void clickBluetooth() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.aa).setPositiveButton(R.string.ab, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                InviteHomeActivity activity = InviteHomeActivity.this;
                int requestCode = ShareUtils.requestCode;
                // Posting to the current looper runs the Bluetooth share after the click handler
                // returns, with the flag set to true.
                new Handler(Looper.myLooper()).post(new BluetoothShareRunnable(activity, true));
            }
        });
        alertDialog.show();

    }

    @OnClick
    public void clickHotspot() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        // The result is set before the hotspot screen opens, so whoever started this activity
        // receives RESULT_OK when it finishes.
        setResult(RESULT_OK);
        startActivity(new Intent(this, InviteHotspotActivity.class));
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
