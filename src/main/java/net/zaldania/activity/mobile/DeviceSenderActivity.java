/*
 * Sending screen that moves between a QR scan step and a hotspot connect step, each shown as a
 * fragment in one container. The connect fragment reports back through connectionCallback. Once
 * the network is ready, a background thread checks the Wi-Fi configuration once a second for up to
 * 30 tries, then either connects to the gateway address on another thread or reports a failure.
 * When a PairHolder event arrives, the screen puts the pair in TransferService's static fields,
 * starts the service and the progress screen for this group, and finishes. Pressing back in the
 * connect step returns to scanning.
 */
package net.zaldania.activity.mobile;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.net.client.connection.ConnectionManager;
import app.hotspot.LanguageAwareActivity;
import app.model.PairHolder;
import app.util.net.AppUtils;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;

import core.common.app.model.HotspotConfig;
import core.common.app.wifi.WifiHelper;
import core.data.app.StringLookup;

import app.connect.DeviceConnectTask;

import net.share_fly.free.R;
import net.zaldania.activity.transfer.TransferProgressActivity;
import net.zaldania.fragment.DeviceSenderConnectHotspotFragment;
import net.zaldania.fragment.DeviceSenderScanQrcodeFragment;
import net.zaldania.service.TransferService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSenderActivity extends LanguageAwareActivity {
    public static final String TAG = DeviceSenderActivity.class.getSimpleName();
    /**
     * Intent extra key for the transfer group id; groupId is -1 when the extra is absent.
     */
    public static final String extraGroupId = "groupId";

    /**
     * The network whose configuration onNetworkReady waits for.
     */
    public HotspotConfig hotspotConfig;
    public State state;
    public long groupId;

    public enum State {
        SCAN,
        CONNECT
    }

    public interface ConnectionCallback extends DeviceSenderConnectHotspotFragment.HotspotCallback {
        void onConnected();

        void onFailed();

        void onConnectionFailed();

        void onNetworkReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_sender);
        groupId = getIntent().getLongExtra(extraGroupId, -1);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                              @Nullable Bundle savedInstanceState) {
                // Each fragment's view brings its own toolbar, which becomes the action bar
                // whenever that view is created; false limits this to direct child fragments.
                setSupportActionBar(v.findViewById(R.id.qg));
            }
        }, false);

        // Only a fresh start adds the scan fragment; after recreation the fragment manager
        // restores the fragment that was showing.
        if (savedInstanceState == null)
            changeState(State.SCAN);
    }

    public void changeState(State state) {
        this.state = state;
        Fragment fragment;

        if (state == State.CONNECT) {
            DeviceSenderConnectHotspotFragment connectFragment = new DeviceSenderConnectHotspotFragment();
            // Only the connect step is given the callback; the scan fragment is built without one.
            connectFragment.listener = connectionCallback;
            fragment = connectFragment;
        } else
            fragment = new DeviceSenderScanQrcodeFragment();

        // replace removes whatever fragment is in the container, so only one step is shown at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.sender_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back in the connect step returns to scanning; in the scan step it leaves the screen.
        if (state == State.CONNECT)
            changeState(State.SCAN);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final ConnectionCallback connectionCallback = new ConnectionCallback() {
        @Override
        public void onConnected() {
            WifiManager wifiManager = getApplicationContext().getSystemService(WifiManager.class);
            // The gateway from the current Wi-Fi DHCP info, formatted by AppUtils, is the address
            // handed to the connect task.
            String address = AppUtils.formatIpAddress(wifiManager.getDhcpInfo().gateway);
            DeviceSenderActivity activity = DeviceSenderActivity.this;

            // The connection work runs on a new thread so that it stays off the main thread.
            new Thread(() -> new DeviceConnectTask(activity, address, activity).onConnect(new ConnectionManager())).start();
        }

        @Override
        public void onFailed() {
            // This can be called from the polling thread, so the toast and the step change are
            // posted to the main thread.
            runOnUiThread(() -> {
                Toast.makeText(DeviceSenderActivity.this, R.string.sender_connection_failed, Toast.LENGTH_LONG).show();
                onBackPressed();
            });
        }

        @Override
        public void onConnectionFailed() {
            // A timeout is handled exactly like any other failure.
            onFailed();
        }

        @Override
        public void onNetworkReady() {
            HotspotConfig config = hotspotConfig;
            WifiHelper wifiHelper = new WifiHelper(DeviceSenderActivity.this);

            new Thread(() -> {
                // Checks once a second for up to 30 tries, about 30 seconds; the first positive
                // check calls onConnected on this same thread and ends the loop.
                for (int i = 0; i < 30; i++) {
                    if (wifiHelper.isConfigured(config)) {
                        onConnected();
                        return;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt stops the waiting early and drops through to the failure
                        // report.
                        break;
                    }
                }
                onConnectionFailed();
            }).start();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PairHolder holder) {
        // The transfer and result are handed to the service through its static fields before the
        // service is started.
        TransferService.currentTransfer = holder.transferObject;
        TransferService.currentResult = holder.result;
        startService(new Intent(this, TransferService.class)
                .setAction(TransferService.startAction)
                .putExtra(TransferService.extraTransferId, groupId));

        startActivity(new Intent(this, TransferProgressActivity.class)
                .putExtra(TransferProgressActivity.extraTransferId, groupId)
                .putExtra(StringLookup.get(""), ContentSharingActivity.SharingType.DEVICE.toString()));
        // Finishing removes this screen, so going back from the progress screen does not land
        // here.
        finish();
    }
}
