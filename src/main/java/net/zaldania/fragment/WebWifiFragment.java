/*
 * Shows a Wi-Fi sharing screen that switches among three layouts (Wi-Fi off, on but not connected,
 * connected) as Wi-Fi broadcasts arrive, and runs a WebShareServer only while a connection is up,
 * showing its URL in tvAddress. onCreate gets the WifiManager, registers on EventBus and creates
 * the server. onViewCreated registers wifiStateReceiver, and onDestroy undoes both registrations
 * and stops the server. EventBus events feed outgoing transfer group ids into the server, open
 * WebOpenedActivity with the shown address, or shut everything down. While the server is alive, a
 * back press asks for confirmation first.
 */
package net.zaldania.fragment;

import app.model.FlagHolder;
import app.model.PairHolder;
import app.util.net.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.data.app.StringLookup;
import app.core.base.BackPressHandler;
import core.data.app.config.InterfaceFilters;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferItem;
import app.core.util.NetworkAddress;

import com.genonbeta.android.framework.app.Fragment;

import framework.app.server.WebShareServer;

import fi.iki.elonen.NanoHTTPD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

import net.share_fly.free.R;
import net.zaldania.activity.pc.WebOpenedActivity;

import org.greenrobot.eventbus.ThreadMode;

public class WebWifiFragment extends Fragment implements BackPressHandler.Listener {

    public final String TAG = WebWifiFragment.class.getSimpleName();
    @BindView(R.id.r1)
    public TextView tvAddress;

    /**
     * Set in onCreate and used only by the pre-API-29 branch of clickOpenWifi.
     */
    public WifiManager wifiManager;

    /**
     * Created once in onCreate, started by the receiver on a connected network and stopped through
     * stopServer. No caller null-checks it, so it must exist before any event or broadcast is
     * handled.
     */
    public WebShareServer server;

    /**
     * True only between onResume and onPause. It keeps a PairHolder event from launching an
     * activity while this screen is not in the foreground.
     */
    public boolean resumed;
    /**
     * Written only by the Wi-Fi state branch of the receiver. The network branch reads it to tell
     * "off" (leave the disabled layout alone) from "on but not connected".
     */
    public boolean wifiEnabled;

    @BindView(R.id.iz)
    public LinearLayout layoutDisabled;
    @BindView(R.id.j0)
    public LinearLayout layoutDisconnected;
    @BindView(R.id.ix)
    public LinearLayout layoutConnected;

    @OnClick(R.id.re)
    public void clickOpenWifi() {
        // Up to API 28 the app can switch Wi-Fi on itself through setWifiEnabled, and the result
        // is printed. From API 29 that call no longer turns Wi-Fi on for ordinary apps, so an
        // intent is started instead, with request code 10001.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            AppUtils.logAnalyticsEvent(StringLookup.get(""));
            boolean enabled = wifiManager.setWifiEnabled(true);
            System.out.println(StringLookup.get("") + enabled);
        } else {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    AppUtils.logAnalyticsEvent(StringLookup.get(""));
                    Intent panelIntent = new Intent(StringLookup.get(""));
                    startActivityForResult(panelIntent, 10001);
                }
            };
            thread.start();
        }
    }


    /**
     * Delivered on the main thread. Only outgoing transfers are queued on the server; any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferStateEvent event) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        if (event.type == TransferItem.Type.OUTGOING) {
            server.pendingIds.add(event.groupId);
        }
    }

    /**
     * Passes whatever tvAddress currently shows, so if the server never started this is the reset
     * text set by the receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PairHolder holder) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        if (resumed && !getActivity().isFinishing()) {
            Intent intent = new Intent(getContext(), WebOpenedActivity.class);
            intent.putExtra(StringLookup.get(""), tvAddress.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * The server is stopped before finishing, so the port is released even before onDestroy runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagHolder holder) {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        stopServer();
        getActivity().finish();
    }

    /**
     * The isAlive check lets the receiver, the FlagHolder handler and onDestroy all call this
     * whether or not the server was ever started.
     */
    public final void stopServer() {
        if (server.isAlive()) {
            server.stop();
        }
    }


    /**
     * Handles the two actions registered in onViewCreated. The Wi-Fi state branch always falls
     * through to the reset at the end, so even an "enabled" broadcast hides the connected layout
     * and stops the server. The network branch returns early when connected or when Wi-Fi is off.
     * Trace: Wi-Fi turns on, giving ENABLED, so the disconnected layout shows and the server
     * stops. Then CONNECTED arrives, the connected layout shows, the server starts and the first
     * local address is displayed.
     */
    public final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StringLookup.get("");
            intent.getAction();
            if (StringLookup.get("").equals(intent.getAction())) {
                // A missing extra defaults to WIFI_STATE_DISABLED, so it is treated as off. The
                // transitional enabling and disabling states also take the else path.
                final int wifiState = intent
                        .getIntExtra(
                                StringLookup.get(""),
                                WifiManager.WIFI_STATE_DISABLED);

                StringLookup.get("");
                intent.getAction();
                StringLookup.get("");

                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    wifiEnabled = true;
                    layoutDisabled.setVisibility(View.GONE);
                    layoutDisconnected.setVisibility(View.VISIBLE);
                } else {
                    wifiEnabled = false;
                    layoutDisabled.setVisibility(View.VISIBLE);
                    layoutDisconnected.setVisibility(View.GONE);
                }
            } else {
                // Any action other than the two registered ones is ignored without touching the
                // UI.
                if (!StringLookup.get("").equals(intent.getAction())) {
                    return;
                }

                NetworkInfo networkInfo = intent.getParcelableExtra(StringLookup.get(""));

                StringLookup.get("");
                intent.getAction();
                StringLookup.get("");
                networkInfo.getState().toString();

                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    layoutDisabled.setVisibility(View.GONE);
                    layoutDisconnected.setVisibility(View.GONE);
                    layoutConnected.setVisibility(View.VISIBLE);

                    // A repeated CONNECTED broadcast must not restart a running server.
                    if (server.isAlive()) {
                        return;
                    }

                    try {
                        // Uses NanoHTTPD's standard socket read timeout and a non-daemon listener
                        // thread.
                        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
                        ArrayList<NetworkAddress> interfaces = AppUtils.getLocalAddresses(true, InterfaceFilters.ALL);
                        // With no local address found, tvAddress keeps its previous text.
                        // Otherwise only the first entry is used.
                        if (interfaces.size() != 0) {
                            tvAddress.setText(AppUtils.buildServerUrl(getContext(), interfaces.get(0).address));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed start leaves the connected layout visible and only shows a
                        // snackbar.
                        createSnackbar(R.string.web_server_failed).show();
                    }
                    return;
                } else {
                    // When Wi-Fi is off, the disabled layout set by the state branch stays as it
                    // is and nothing is reset.
                    if (!wifiEnabled) {
                        return;
                    } else {
                        layoutDisabled.setVisibility(View.GONE);
                        layoutDisconnected.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Shared reset for the Wi-Fi state branch and for "enabled but not connected": hide
            // the connected layout, restore the placeholder address and stop the server.
            layoutConnected.setVisibility(View.GONE);
            tvAddress.setText(R.string.ck);
            stopServer();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.c0, container, false);
        // Fills the @BindView fields and wires the click handler through
        // WebWifiFragment_ViewBinding. The receiver depends on these fields, so it is registered
        // only after this in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringLookup.get(""));
        intentFilter.addAction(StringLookup.get(""));
        // Paired with unregisterReceiver in onDestroy.
        getContext().registerReceiver(wifiStateReceiver, intentFilter);

    }


    @Override
    public boolean onBackPressed() {
        // Returns true to consume the back press while serving. The positive button finishes the
        // activity, which ends in onDestroy stopping the server, and the negative button only
        // dismisses. Returns false otherwise, so default back handling proceeds.
        if (server.isAlive()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.ca)
                    .setMessage(R.string.c_)
                    .setPositiveButton(R.string.cb, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.c9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wifiManager = getActivity().getApplicationContext().getSystemService(WifiManager.class);

        EventBus.getDefault().register(this);
        // Created here, before onViewCreated registers the receiver that starts it.
        server = new WebShareServer(getContext(), 8080);
    }

    @Override
    public void onDestroy() {
        // Tears down in reverse: no more events or broadcasts can reach this fragment once the
        // server is stopped.
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(wifiStateReceiver);
        stopServer();
        super.onDestroy();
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
}
