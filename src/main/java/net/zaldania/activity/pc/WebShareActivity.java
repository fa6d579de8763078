/*
 * Offers a choice between web sharing over Wi-Fi and over a hotspot. Each choice logs an event,
 * opens WebWifiActivity or WebHotspotActivity and finishes this chooser, so back from the chosen
 * screen does not return here.
 */
package net.zaldania.activity.pc;

import app.util.net.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.data.app.StringLookup;

import net.share_fly.free.R;

/**
 * desc   : web分享界面
 */
public class WebShareActivity extends AppCompatActivity {

    @BindView(R.id.qg)
    public Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aj);
        // Binding must run before setSupportActionBar, which reads the bound toolbar field.
        ButterKnife.bind(this, getWindow().getDecorView());

        setSupportActionBar(toolbar);
    }

    @OnClick
    public void clickWifi() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        startActivity(new Intent(this, WebWifiActivity.class));
        // Finishing removes the chooser from the back stack.
        finish();
    }

    @OnClick
    public void clickHotSpot() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        startActivity(new Intent(this, WebHotspotActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
