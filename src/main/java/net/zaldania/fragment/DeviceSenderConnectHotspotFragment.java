/*
 * Connects this device to the hotspot described by the host DeviceSenderActivity's hotspotConfig,
 * and picks one of three ways to do it by API level. At API 28 and below, a worker thread keeps
 * enabling wifi, adding a WifiConfiguration and reconnecting until DHCP reports a gateway or 15
 * seconds pass, then requests a wifi network through HotspotNetworkCallback. API 29 requests a
 * network with a WifiNetworkSpecifier, and API 30 and up launch a suggestion intent whose results
 * arrive in onActivityResult. onCreate copies ssid and passphrase, onViewCreated starts the
 * attempt, and onDestroy undoes what that API level set up.
 */
package net.zaldania.fragment;

import app.util.net.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.data.app.StringLookup;
import core.common.app.model.HotspotConfig;
import core.common.app.wifi.WifiHelper;

import com.genonbeta.android.framework.util.Interrupter;

import app.callback.HotspotNetworkCallback;
import app.callback.HotspotAvailabilityCallback;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import net.share_fly.free.R;
import net.zaldania.activity.mobile.DeviceSenderActivity;
import net.zaldania.activity.mobile.DeviceSenderActivity.ConnectionCallback;

public class DeviceSenderConnectHotspotFragment extends Fragment
{
    public static final String TAG = DeviceSenderConnectHotspotFragment.class.getSimpleName();

    @BindView(R.id.qg)
    public Toolbar toolbar;

    @BindView(R.id.rr)
    public TextView tvWaiting;

    @BindView(R.id.ik)
    public ImageView ivWaiting;

    /**
     * Taken from ivWaiting in onStart and stopped in onStop, so it only runs while the fragment is
     * started.
     */
    public AnimationDrawable animation;

    /**
     * Copied from hotspotConfig in onCreate; the API 29 and 30+ paths send it as a WPA2
     * passphrase.
     */
    public String passphrase;

    /**
     * Stays null when onCreate finds no hotspotConfig, and then the label highlight and the
     * connection attempt are both skipped.
     */
    public String ssid;

    public WifiManager wifiManager;

    /**
     * Every use casts this to DeviceSenderActivity.ConnectionCallback, so whatever is stored here
     * must also implement that interface.
     */
    public HotspotCallback listener;

    /**
     * Set either by the API 28-and-below worker thread or by the API 29 branch, and kept so
     * onDestroy can unregister it.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    public ConnectivityManager connectivityManager;

    /**
     * A new one is made on each API 28-and-below attempt; the polling loop checks it once per pass
     * and onDestroy interrupts it.
     */
    public Interrupter interrupter;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.bo, container, false);

        ButterKnife.bind(this, view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View clickedView) {
                getActivity().onBackPressed();
            }
        });

        // A null ssid means onCreate already went back, so the label keeps its layout text.
        if (ssid == null)
            return view;

        // The highlight covers the first place the ssid occurs in the formatted text; for example,
        // with "Waiting for MyNet" and ssid "MyNet", indexOf gives 12 and the span runs from 12 to
        // 17.
        final String waitingText = getString(R.string.a2, ssid);

        final SpannableString spannableString = new SpannableString(waitingText);
        final int ssidIndex = waitingText.indexOf(ssid);

        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.bo)),
                ssidIndex, ssidIndex + ssid.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvWaiting.setText(spannableString);

        return view;
    }

    @Override
    public void onDestroy() {
        // Each cleanup step matches the branch of connectToHotspot that ran on the same API level.
        int sdkInteger = Build.VERSION.SDK_INT;

        // The worker thread only sees the interrupt at its next check, so it may keep running for
        // up to one more 1-second sleep.
        if(sdkInteger <= Build.VERSION_CODES.P && interrupter != null && !interrupter.interrupted())
            interrupter.interrupt(true);

        if (sdkInteger <= Build.VERSION_CODES.P && networkCallback != null)
            connectivityManager.unregisterNetworkCallback(networkCallback);

        // On API 29 the network request is dropped, and passing null to bindProcessToNetwork
        // removes any binding of this process to a network.
        if (sdkInteger == Build.VERSION_CODES.Q) {
            if (networkCallback != null)
                connectivityManager.unregisterNetworkCallback(networkCallback);

            connectivityManager.bindProcessToNetwork(null);
        }

        // Removes every suggestion that getNetworkSuggestions returns for this app, not only the
        // one added by connectToHotspot.
        if (sdkInteger >= Build.VERSION_CODES.R) {
            wifiManager.removeNetworkSuggestions(wifiManager.getNetworkSuggestions());
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(StringLookup.get("") + requestCode + StringLookup.get("") + resultCode + StringLookup.get("") + data);
        // 10001 comes back from the wifi-enable intent on API 29, and 10002 from the
        // network-suggestion intent on API 30 and up.
        switch (requestCode) {
            case 10001: {
                // Once the user has turned wifi on, the whole API 29 attempt runs again from the
                // start.
                if (resultCode == Activity.RESULT_OK) {
                    connectToHotspot();
                }
                break;
            }
            case 10002: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (resultCode == Activity.RESULT_OK) {
                        if(data!=null && data.hasExtra(StringLookup.get(""))) {
                            final ArrayList<Integer> networkResults = data.getIntegerArrayListExtra(StringLookup.get(""));

                            // The extra carries one result code per suggestion sent; the code
                            // handles failure, success and already-exists, and ignores any other
                            // code.
                            for(Integer result : networkResults) {
                                System.out.println(StringLookup.get("") + result);
                                switch (result) {
                                    case Settings.ADD_WIFI_RESULT_ADD_OR_UPDATE_FAILED:
                                        ((ConnectionCallback) this.listener).onConnectionFailed();
                                        break;
                                    case Settings.ADD_WIFI_RESULT_SUCCESS:
                                    // A network that already exists counts as ready, just like a
                                    // newly added one.
                                    case Settings.ADD_WIFI_RESULT_ALREADY_EXISTS:
                                        ((ConnectionCallback) this.listener).onNetworkReady();
                                        break;
                                }

                            }
                        }
                    }
                    else {
                        // Any result other than RESULT_OK, including the user backing out, is
                        // reported through onFailed.
                        StringLookup.get("");
                        ((ConnectionCallback) this.listener).onFailed();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers come from the application context and are shared by connectToHotspot and
        // onDestroy.
        wifiManager = getContext().getApplicationContext().getSystemService(WifiManager.class);
        connectivityManager = getContext().getApplicationContext().getSystemService(ConnectivityManager.class);

        // Without a config the fragment goes back and returns early, so ssid stays null and the
        // later lifecycle methods skip their work.
        if (((DeviceSenderActivity) getActivity()).hotspotConfig == null) {
            getActivity().onBackPressed();
            return;
        }

        ssid = ((DeviceSenderActivity) getActivity()).hotspotConfig.ssid;
        passphrase = ((DeviceSenderActivity) getActivity()).hotspotConfig.passphrase;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The image's drawable must be an AnimationDrawable or this cast throws; the animation
        // restarts each time the fragment starts.
        animation =  (AnimationDrawable) ivWaiting.getDrawable();
        animation.start();
    }

    @Override
    public void onStop() {
        animation.stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first attempt starts only after the view exists, because the API 29 and 30+ branches
        // start activities from this fragment.
        if (ssid != null)
            connectToHotspot();
    }

    /**
     * Chooses a strategy by SDK level; the API 28-and-below path works on a background thread, and
     * the other two paths hand off to system callbacks or an activity result.
     */
    public final void connectToHotspot() {
        int sdkInteger = Build.VERSION.SDK_INT;

        if (sdkInteger <= Build.VERSION_CODES.P) {
            // The thread reads this field once when it starts, so each call gets its own interrupt
            // flag.
            interrupter = new Interrupter();

            new Thread() {

                @Override
                public void run() {
                    super.run();
                    final WifiHelper wifiHelper = new WifiHelper(getActivity());
                    final Interrupter interrupter = DeviceSenderConnectHotspotFragment.this.interrupter;
                    HotspotConfig hotspotConfig = ((DeviceSenderActivity)getActivity()).hotspotConfig;
                    long startedAt = System.currentTimeMillis();
                    String gateway = null;

                    // wasOff and wasOffAgain make sure each timed reset happens only once;
                    // prevCheckFail holds the last reconnect() result so that the next passes
                    // check DHCP instead of adding the network again.
                    boolean wasOff = false;
                    boolean wasOffAgain = false;
                    boolean prevCheckFail = false;

                    // Keep trying for up to 15 seconds, resetting the wifi once after 5 and once after 10 seconds
                    while (true) {
                        // Elapsed milliseconds since the loop began, which drive the two resets
                        // and the 15-second limit.
                        final int elapsed = (int) (System.currentTimeMillis() - startedAt);

                        // For example, on the pass where elapsed is first 5000 or more, wifi is
                        // reset once and prevCheckFail is cleared, so that same pass tries to add
                        // the network again; the 10000 check below works the same way.
                        if (elapsed >= 5000 && !wasOff) {
                            wifiHelper.reset();
                            wasOff = true;
                            prevCheckFail = false;
                        }

                        if (elapsed >= 10000 && !wasOffAgain) {
                            wifiHelper.reset();
                            wasOffAgain = true;
                            prevCheckFail = false;
                        }

                        // If the system refuses to turn wifi on, the loop ends with gateway still
                        // null, which leads to onConnectionFailed.
                        if (!wifiHelper.wifiManager.isWifiEnabled()) {
                            StringLookup.get("");

                            if (!wifiHelper.wifiManager.setWifiEnabled(true)) {
                                StringLookup.get("");
                                break;
                            }
                        } else {
                            // A network is added only when it is not configured and no reconnect
                            // is pending; otherwise this pass checks DHCP.
                            if (!wifiHelper.isConfigured(hotspotConfig) && !prevCheckFail) {
                                StringLookup.get("");

                                boolean reconnecting = false;

                                if (!wifiHelper.isConfigured(hotspotConfig)) {
                                    if (wifiHelper.needsReset())
                                        wifiHelper.reset();

                                    final WifiConfiguration config = new WifiConfiguration();
                                    config.SSID = String.format(StringLookup.get(""), hotspotConfig.ssid);

                                    // Security types: 0 is open, 1 and 2 are WEP with 40- or
                                    // 104-bit group cipher, 3 is WPA with TKIP, and 4 is WPA2
                                    // (RSN) with CCMP; any other value leaves key management
                                    // unset.
                                    switch (hotspotConfig.securityType) {
                                        case 0: // open
                                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                            break;
                                        case 1: // WEP
                                        case 2:
                                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                                            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                                            config.allowedGroupCiphers.set(hotspotConfig.securityType == 1
                                                    ? WifiConfiguration.GroupCipher.WEP40 : WifiConfiguration.GroupCipher.WEP104);
                                            // A WEP key is stored only when the passphrase matches
                                            // the pattern; otherwise no key is set.
                                            if (hotspotConfig.passphrase != null && hotspotConfig.passphrase.matches(StringLookup.get("")))
                                                config.wepKeys[0] = hotspotConfig.passphrase;
                                            break;
                                        case 3: // WPA / WPA2
                                        case 4:
                                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                                            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

                                            config.allowedProtocols.set(hotspotConfig.securityType == 4
                                                    ? WifiConfiguration.Protocol.RSN : WifiConfiguration.Protocol.WPA);

                                            config.allowedPairwiseCiphers.set(hotspotConfig.securityType == 4
                                                    ? WifiConfiguration.PairwiseCipher.CCMP : WifiConfiguration.PairwiseCipher.TKIP);
                                            config.allowedGroupCiphers.set(hotspotConfig.securityType == 4
                                                    ? WifiConfiguration.GroupCipher.CCMP : WifiConfiguration.GroupCipher.TKIP);

                                            config.allowedProtocols.set(hotspotConfig.securityType == 4
                                                    ? WifiConfiguration.Protocol.RSN : WifiConfiguration.Protocol.WPA);

                                            // A passphrase that matches the pattern is stored as
                                            // it is; any other passphrase is wrapped in double
                                            // quotes, so secret123 becomes "secret123".
                                            if (hotspotConfig.passphrase != null && hotspotConfig.passphrase.matches(StringLookup.get("")))
                                                config.preSharedKey = hotspotConfig.passphrase;
                                            else
                                                config.preSharedKey = '"' + hotspotConfig.passphrase + '"';
                                            break;
                                    }

                                    // Stays -1 if addNetwork throws before it returns.
                                    int configID = -1;

                                    try {
                                        configID = wifiHelper.wifiManager.addNetwork(config);
                                        StringLookup.get("");

                                        boolean networkEnabled = true;

                                        // On API 23 and up, the saved entry whose SSID matches is
                                        // found ignoring case and enabled; if none matches,
                                        // networkEnabled stays false and the wifi is reset below.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Force the WifiManager to use our network
                                            List<WifiConfiguration> configured = wifiHelper.wifiManager.getConfiguredNetworks();
                                            StringLookup.get("");
                                            configured.size();
                                            networkEnabled = false;
                                            for (WifiConfiguration wifiConfig : configured) {
                                                if (wifiConfig.SSID != null && wifiConfig.SSID.equalsIgnoreCase(config.SSID)) {
                                                    wifiHelper.wifiManager.disconnect();
                                                    wifiHelper.wifiManager.enableNetwork(wifiConfig.networkId, true);
                                                    StringLookup.get("");
                                                    StringLookup.get("");
                                                    networkEnabled = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Below API 23, the id that addNetwork returned is
                                            // enabled directly.
                                            wifiHelper.wifiManager.disconnect();
                                            wifiHelper.wifiManager.enableNetwork(configID, true);
                                        }

                                        // reconnect() returning true stops the following passes
                                        // from adding the network again until a timed reset clears
                                        // the flag.
                                        if (networkEnabled) {
                                            prevCheckFail = wifiHelper.wifiManager.reconnect();
                                            reconnecting = true;
                                        }
                                    } catch (final Exception e) {
                                        // The wifi is reset below
                                    }
                                }

                                // When no reconnect was started, because of an exception or no
                                // matching entry, wifi is reset so the next pass starts fresh.
                                if (!reconnecting) {
                                    wifiHelper.reset();
                                    prevCheckFail = false;
                                }
                            } else {
                                StringLookup.get("");

                                DhcpInfo dhcpInfo = wifiHelper.wifiManager.getDhcpInfo();
                                // A gateway of 0 means no DHCP lease yet, so the loop keeps
                                // polling.
                                if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                                    gateway = AppUtils.formatIpAddress(dhcpInfo.gateway);

                                    AppUtils.formatIpAddress(wifiHelper.wifiManager.getConnectionInfo().getIpAddress());
                                    StringLookup.get("");

                                    String.format(StringLookup.get(""), gateway,
                                            AppUtils.formatIpAddress(dhcpInfo.dns1),
                                            AppUtils.formatIpAddress(dhcpInfo.dns2),
                                            AppUtils.formatIpAddress(dhcpInfo.ipAddress),
                                            AppUtils.formatIpAddress(dhcpInfo.serverAddress),
                                            AppUtils.formatIpAddress(dhcpInfo.netmask)
                                    );


                                    // A gateway address is the only success exit from the loop.
                                    if (gateway != null) {
                                        StringLookup.get("");
                                        StringLookup.get("");
                                        break;
                                    }
                                }
                            }

                            StringLookup.get("");
                        }

                        // This check comes after the success break, so a gateway found on the last
                        // pass still counts.
                        if (elapsed >= 15000 || interrupter.interrupted()) {
                            StringLookup.get("");
                            break;
                        }

                        // Passes are about one second apart; an interrupt of the thread also ends
                        // the loop, and gateway stays null.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }

                    // Runs on the worker thread, so the failure callback below is also called off
                    // the UI thread.
                    if(gateway != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String msg = StringLookup.get("") + connectivityManager.getBoundNetworkForProcess();
                        }

                        // Each network is probed with a name lookup and a 1-second reachability
                        // check; an exception is only printed and the loop moves on to the next
                        // network.
                        final Network[] networks = connectivityManager.getAllNetworks();
                        for (Network network : networks) {
                            try {
                                StringLookup.get("");
                                network.toString();

                                final InetAddress address = network.getByName(StringLookup.get(""));
                                address.isReachable(1000);
                                StringLookup.get("");
                                network.toString();
                                StringLookup.get("");
                            }
                            catch (Exception e) {
                                StringLookup.get("");
                                network.toString();
                                e.printStackTrace();
                            }
                        }

                        // Removing NET_CAPABILITY_INTERNET lets a hotspot without internet access
                        // still satisfy the request; the callback is kept for onDestroy.
                        final NetworkRequest request = new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build();
                        DeviceSenderConnectHotspotFragment.this.networkCallback = new HotspotNetworkCallback(DeviceSenderConnectHotspotFragment.this, request);
                        connectivityManager.requestNetwork(request, DeviceSenderConnectHotspotFragment.this.networkCallback);
                    }
                    else
                    {
                        ((ConnectionCallback) DeviceSenderConnectHotspotFragment.this.listener).onConnectionFailed();
                    }
                }
            }.start();
        } else if (sdkInteger <= Build.VERSION_CODES.Q) {
            // With wifi off, this starts the intent under request code 10001 and returns;
            // onActivityResult calls this method again on RESULT_OK.
            if (!wifiManager.isWifiEnabled()) {
                StringLookup.get("");
                startActivityForResult(new Intent(StringLookup.get("")), 10001);
                return;
            }

            // The specifier always uses a WPA2 passphrase, whatever securityType the config holds.
            WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssid).setWpa2Passphrase(passphrase)
                    .build();

            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier)
                    .build();

            // Kept so that onDestroy can unregister it and clear the process binding on API 29.
            networkCallback = new HotspotAvailabilityCallback(this);
            connectivityManager.requestNetwork(request, networkCallback);
        }
        else if (sdkInteger >= Build.VERSION_CODES.R){

            // A single suggestion is sent in the intent extras; the system's per-suggestion
            // results come back under request code 10002.
            ArrayList<WifiNetworkSuggestion> suggestionsList = new ArrayList<WifiNetworkSuggestion>();

            WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(passphrase)
                    .build();
            suggestionsList.add(suggestion);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(StringLookup.get(""), suggestionsList);

            Intent intent = new Intent(StringLookup.get(""));
            intent.putExtras(bundle);
            startActivityForResult(intent, 10002);
        }
    }

    /**
     * Has no methods; it only serves as the declared type of listener, which is cast to
     * ConnectionCallback wherever it is used.
     */
    public interface HotspotCallback {
    }
}
