/*
 * Shows a QR scanner that reads a hotspot configuration and passes it to the hosting
 * DeviceSenderActivity, but only while Wi-Fi is enabled, a runtime permission is granted and, on
 * Android 8.0 and later, location services are on. refreshLayout is the hub: onResume, the
 * broadcast receiver, the location-service listener and a granted permission result all call it.
 * It either shows and resumes the scanner, or hides it and shows a panel whose button targets the
 * first unmet condition. Each decoded text goes to handleConfigurationQR, which builds a
 * HotspotConfig from JSON and moves the activity to the CONNECT state. Views are bound in
 * onCreateView, the helper and filter are built in onCreate, and the receiver is registered in
 * onResume and unregistered in onPause.
 */
package net.zaldania.fragment;

import app.util.net.AppUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.data.app.StringLookup;
import core.common.app.model.HotspotConfig;
import core.app.base.network.ConnectionUtils;
import core.app.base.util.ConnectionHelper;
import core.app.base.util.DismissRequestListener;
import core.app.base.util.OpenSettingsListener;

import com.genonbeta.android.framework.app.Fragment;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import net.share_fly.free.R;
import net.zaldania.activity.mobile.DeviceSenderActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSenderScanQrcodeFragment extends Fragment {
    public static final String TAG = DeviceSenderScanQrcodeFragment.class.getSimpleName();

    /**
     * Set by the generated ViewBinding during ButterKnife.bind; the other view fields below are
     * assigned by findViewById in onCreateView, so all of them are null until the view exists.
     */
    @BindView(R.id.qg)
    public Toolbar toolbar;
    public DecoratedBarcodeView barcodeView;
    public ViewGroup permissionLayout;
    public ImageView statusIcon;
    public TextView statusText;
    public Button actionButton;

    /**
     * Created in onCreate; refreshLayout reads Wi-Fi state and location-service state through its
     * connectionUtils.
     */
    public ConnectionHelper wifiHelper;
    /**
     * Filled with three looked-up actions in onCreate and used to register wifiReceiver in
     * onResume.
     */
    public final IntentFilter intentFilter = new IntentFilter();
    /**
     * Limits the automatic permission prompt in refreshLayout to the first unmet pass; it is reset
     * to false only when the permission is granted in onRequestPermissionsResult.
     */
    public boolean permissionRequested = false;
    /**
     * Set just before the automatic location-service request and never reset here, so that prompt
     * fires at most once per fragment instance; later requests come only from the button.
     */
    public boolean hotspotRequested = false;

    /**
     * Passed to requestLocationService and called directly after Wi-Fi is switched on; both flags
     * are ignored and the layout is simply re-evaluated.
     */
    public final ConnectionHelper.RequestListener hotspotListener = new ConnectionHelper.RequestListener() {
        @Override
        public void onResult(boolean result, boolean waiting) {
            // When not resumed, it only pauses the scanner, because onResume will run
            // refreshLayout anyway.
            if (isResumed()) {
                refreshLayout();
            } else {
                barcodeView.pause();
            }
        }
    };

    public final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three branches do the same thing, so any of the three actions added to
            // intentFilter triggers a refresh; other actions are ignored.
            if (StringLookup.get("").equals(intent.getAction()))
                refreshLayout();
            else if (StringLookup.get("").equals(intent.getAction()))
                refreshLayout();
            else if (StringLookup.get("").equals(intent.getAction()))
                refreshLayout();
        }
    };

    public final void refreshLayout() {
        // The receiver and the listener can fire after the fragment is detached, when getContext
        // and the views are no longer usable.
        if (isAdded() == false)
            return;

        boolean isHotspotActive = wifiHelper.connectionUtils.wifiManager.isWifiEnabled();
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(getContext(),
                StringLookup.get("")) == PackageManager.PERMISSION_GRANTED;
        // Below API 26 the location-service check is skipped and treated as satisfied.
        boolean hasSystemLocation = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || wifiHelper.connectionUtils.isLocationServiceEnabled();

        // Example: Wi-Fi on and permission granted, but on API 26 with location services off,
        // hasSystemLocation is false, so the scanner is hidden and the panel asks for location
        // services.
        if (isHotspotActive && hasLocationPermission && hasSystemLocation) {
            toolbar.setNavigationIcon(R.drawable.ea);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

            permissionLayout.setVisibility(View.GONE);
            barcodeView.setVisibility(View.VISIBLE);
            barcodeView.setStatusText(getString(R.string.l4));
            // resume starts camera decoding; every path that hides the scanner pauses it again.
            barcodeView.resume();
        } else {
            toolbar.setNavigationIcon(R.drawable.e_);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.primary_text_light));

            barcodeView.setVisibility(View.GONE);
            barcodeView.pause();

            // Conditions are checked in order: permission, then location service, then Wi-Fi, so
            // the Wi-Fi prompt appears only once the other two are satisfied.
            if (!hasLocationPermission) {
                permissionLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ei);
                statusText.setText(R.string.j5);
                actionButton.setText(R.string.cu);

                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.logAnalyticsEvent(StringLookup.get(""));
                        ActivityCompat.requestPermissions(getActivity(), new String[]{StringLookup.get("")}, 1);
                    }
                });

                // Request code 1 is the one matched in onRequestPermissionsResult; the button
                // sends the same request on demand.
                if (!permissionRequested) {
                    AppUtils.logAnalyticsEvent(StringLookup.get(""));
                    ActivityCompat.requestPermissions(getActivity(), new String[]{StringLookup.get("")}, 1);
                }

                // Set after the check, so a refresh triggered by a broadcast or by resuming does
                // not prompt again.
                permissionRequested = true;
            } else {
                permissionLayout.setVisibility(View.VISIBLE);
                if (!hasSystemLocation) {
                    statusIcon.setImageResource(R.drawable.hf);
                    statusText.setText(R.string.go);
                    actionButton.setText(R.string.d8);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.logAnalyticsEvent(StringLookup.get(""));
                            // Request code 2 is only logged in onRequestPermissionsResult; the
                            // layout refresh comes through hotspotListener.
                            wifiHelper.requestLocationService(getActivity(), 2, hotspotListener);
                        }
                    });

                    if (!hotspotRequested) {
                        // Set before the request, so a refresh triggered while the request is in
                        // progress does not start a second one.
                        hotspotRequested = true;
                        AppUtils.logAnalyticsEvent(StringLookup.get(""));
                        wifiHelper.requestLocationService(getActivity(), 2, hotspotListener);
                    }
                } else {
                    // Remaining case: the permission and location service are fine and only Wi-Fi
                    // is off.
                    statusIcon.setImageResource(R.drawable.ia);
                    statusText.setText(R.string.l5);
                    actionButton.setText(R.string.d8);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Up to API 28 Wi-Fi is switched on directly
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                ConnectionHelper helper = wifiHelper;
                                FragmentActivity activity = getActivity();
                                ConnectionHelper.RequestListener listener = hotspotListener;

                                // On success it shows a snackbar and calls the listener as if a
                                // request had succeeded. On failure it opens a dialog whose
                                // buttons either dismiss or open settings, and both pass the same
                                // listener.
                                if (helper.connectionUtils.wifiManager.setWifiEnabled(true)) {
                                    helper.snackbarProvider.createSnackbar(R.string.h3).show();
                                    listener.onResult(true, false);
                                } else {
                                    AppUtils.logAnalyticsEvent(StringLookup.get(""));
                                    new AlertDialog.Builder(helper.connectionUtils.context)
                                            .setMessage(R.string.h5)
                                            .setNegativeButton(R.string.cz, new DismissRequestListener(helper, listener))
                                            .setPositiveButton(R.string.dv, new OpenSettingsListener(helper, activity, listener))
                                            .show();
                                }
                            } else {
                                // From API 29 an activity is started for result with request code
                                // 4, whose outcome onActivityResult logs.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        AppUtils.logAnalyticsEvent(StringLookup.get(""));
                                        startActivityForResult(new Intent(StringLookup.get("")), 4);
                                    }
                                }
                                        .start();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onResume, because refreshLayout dereferences wifiHelper.
        ConnectionUtils provider = new ConnectionUtils(getContext());
        wifiHelper = new ConnectionHelper(provider, this);
        intentFilter.addAction(StringLookup.get(""));
        intentFilter.addAction(StringLookup.get(""));
        intentFilter.addAction(StringLookup.get(""));
        // Enables onCreateOptionsMenu, which adds the help item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With decodeContinuous the callback runs for every decoded result while the scanner is
        // resumed, so a code held in view can reach handleConfigurationQR more than once.
        BarcodeCallback callback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                AppUtils.logAnalyticsEvent(StringLookup.get(""));
                handleConfigurationQR(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        };

        // Hand the callback to the scanner view
        barcodeView.decodeContinuous(callback);
    }

    /**
     * Any JSONException, from malformed text, from the missing required key or from a failed
     * getString or getInt, ends in the catch block, where the event is logged and no config
     * reaches the activity. The key tested with has and the keys that are read are looked up
     * separately.
     */
    private void handleConfigurationQR(String json) {
        StringLookup.get("");
        try {
            JSONObject jsonObject = new JSONObject(json);

            String requiredKey = StringLookup.get("");
            if (!jsonObject.has(requiredKey)) {
                throw new JSONException(StringLookup.get(""));
            }

            HotspotConfig hotspotConfig = new HotspotConfig();
            hotspotConfig.ssid = jsonObject.getString(StringLookup.get(""));
            hotspotConfig.fromQrCode = true;

            String optionalKey = StringLookup.get("");
            // Without the optional key, passphrase and securityType keep their HotspotConfig
            // defaults; with it, a non-numeric security value makes getInt throw and the whole
            // config is dropped.
            if (jsonObject.has(optionalKey)) {
                String token = jsonObject.getString(StringLookup.get(""));

                hotspotConfig.passphrase = token;
                hotspotConfig.securityType = jsonObject.getInt(StringLookup.get(""));
            }

            // The handoff happens only when the host activity exists and is not finishing. The
            // cast assumes a DeviceSenderActivity, and a ClassCastException is not caught here
            // because only JSONException is.
            if (getActivity() != null && !getActivity().isFinishing()) {
                AppUtils.logAnalyticsEvent(StringLookup.get(""));

                DeviceSenderActivity activity = (DeviceSenderActivity) getActivity();
                // The config is stored first so it is already on the activity when changeState
                // runs.
                activity.hotspotConfig = hotspotConfig;
                activity.changeState(DeviceSenderActivity.State.CONNECT);
            }
        } catch (JSONException e) {
            StringLookup.get("");
            AppUtils.logAnalyticsEvent(StringLookup.get(""));
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String debug = StringLookup.get("") + requestCode + StringLookup.get("") + resultCode + StringLookup.get("") + data;

        // Only request code 4, the Wi-Fi panel launched above, is handled, and the logged event
        // name depends on whether the result equals RESULT_OK.
        if (requestCode == 4) {
            String event = StringLookup.get(resultCode == Activity.RESULT_OK ? "" : "");
            AppUtils.logAnalyticsEvent(event);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Its R.id.o_ item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.h, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp, container, false);

        // Runs the generated binding, which sets toolbar; it must come before toolbar is used on
        // the next line.
        ButterKnife.bind(this, view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation from the toolbar finishes the whole host activity.
                getActivity().finish();
            }
        });

        // These views are looked up by hand rather than through the binding.
        barcodeView = view.findViewById(R.id.ir);
        permissionLayout = view.findViewById(R.id.it);
        statusIcon = view.findViewById(R.id.iu);
        statusText = view.findViewById(R.id.iv);
        actionButton = view.findViewById(R.id.is);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Shows the same R.string.l4 text that the scanner displays as its status line.
        if (item.getItemId() == R.id.o_) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.l4)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pairs with registerReceiver in onResume; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(wifiReceiver);
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only entries matching the looked-up permission name count. A grant refreshes the layout
        // and clears permissionRequested so a later revocation prompts again; a denial is only
        // logged and the panel stays.
        if (requestCode == 1 && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (StringLookup.get("").equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.logAnalyticsEvent(StringLookup.get(""));
                        refreshLayout();
                        permissionRequested = false;
                    } else {
                        AppUtils.logAnalyticsEvent(StringLookup.get(""));
                    }
                }
            }
        }

        // Results for code 2 are only logged, with the event name chosen by the grant result.
        if (requestCode == 2 && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (StringLookup.get("").equals(permissions[i])) {
                    String event = StringLookup.get(grantResults[i] == PackageManager.PERMISSION_GRANTED ? "" : "");
                    AppUtils.logAnalyticsEvent(event);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the refresh means a state change right after the refresh still
        // produces a broadcast that is received.
        getContext().registerReceiver(wifiReceiver, intentFilter);
        refreshLayout();
    }
}
