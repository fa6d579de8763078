/*
 * Shown after pairing with the address passed in by WebHotspotActivity. The send button opens
 * ContentSharingActivity in web mode. Any transfer state event that arrives while the screen is
 * registered on EventBus moves to TransferProgressActivity with that event's group id and closes
 * this screen.
 */
package net.zaldania.activity.pc;

import app.util.net.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.data.app.StringLookup;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferItem;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;

import net.share_fly.free.R;
import net.zaldania.activity.transfer.TransferProgressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 网页打开界面
 */
public class WebOpenedActivity extends AppCompatActivity {

    /**
     * Filled in onCreate from the intent extra; a missing extra gives null, which leaves the text
     * empty.
     */
    @BindView(R.id.r1)
    public TextView tvAddress;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);

        // Registered before binding; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, getWindow().getDecorView());

        // 初始化view
        Toolbar toolbar = findViewById(R.id.qg);
        // An empty title is set before setSupportActionBar so no text shows beside the custom up
        // indicator.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ez);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvAddress.setText(getIntent().getStringExtra(StringLookup.get("")));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferStateEvent event) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        // Both directions open the progress screen; the toast only appears for outgoing transfers.
        if (event.type == TransferItem.Type.OUTGOING) {
            Toast.makeText(this, R.string.c0, Toast.LENGTH_LONG).show();
        }

        Intent intent = new Intent(this, TransferProgressActivity.class);
        intent.putExtra(StringLookup.get(""), event.groupId);
        intent.putExtra(StringLookup.get(""), ContentSharingActivity.SharingType.WEB.toString());
        startActivity(intent);

        // Finishing means back from the progress screen skips this one.
        finish();
    }

    @OnClick
    public void clickSend() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));

        // Both extras carry the WEB constant as a string.
        Intent intent = new Intent(this, ContentSharingActivity.class)
                .putExtra(StringLookup.get(""), ContentSharingActivity.SharingType.WEB.toString())
                .putExtra(StringLookup.get(""), ContentSharingActivity.ShareMode.WEB.toString());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
