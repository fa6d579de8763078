/*
 * Hotspot network callback that also keeps the NetworkRequest it was registered with, for use in
 * messages. On API 23 and later it binds the process to the new network and, when that succeeds,
 * probes every network the system reports. Older releases set the process default network instead.
 * Either path then tells the listener it connected, whatever the bind returned; onUnavailable
 * reports failure.
 */
package app.callback;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import core.data.app.StringLookup;
import net.zaldania.activity.mobile.DeviceSenderActivity;
import net.zaldania.fragment.DeviceSenderConnectHotspotFragment;

public class HotspotNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final DeviceSenderConnectHotspotFragment fragment;
    public final NetworkRequest request;

    public HotspotNetworkCallback(DeviceSenderConnectHotspotFragment fragment, NetworkRequest request) {this.fragment = fragment;this.request = request;}

    @Override
    public void onAvailable(Network network) {
        String tag = DeviceSenderConnectHotspotFragment.TAG;
        boolean success = false;
        String message = StringLookup.lookup("") + network.toString() + StringLookup.lookup("") + request;

        // bindProcessToNetwork exists from API 23 (M). The else branch uses the older static
        // setProcessDefaultNetwork.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            success = fragment.connectivityManager.bindProcessToNetwork(network);

            // Probe every known network for reachability once the process is bound
            if (success)
                for (Network aNetwork : fragment.connectivityManager.getAllNetworks()) {
                    try {
                        StringLookup.lookup("");
                        aNetwork.toString();
                        // Each probe resolves a host through that network and waits up to 1000 ms
                        // for a reply. The loop can therefore hold the callback thread about a
                        // second per network, plus lookup time.
                        aNetwork.getByName(StringLookup.lookup("")).isReachable(1000);
                        StringLookup.lookup("");
                        aNetwork.toString();
                        StringLookup.lookup("");
                    } catch (Exception e) {
                        StringLookup.lookup("");
                        aNetwork.toString();
                        e.printStackTrace();
                    }
                }

            // Combines the network the process is now bound to with the one received and the bind
            // result.
            String status = StringLookup.lookup("") + fragment.connectivityManager.getBoundNetworkForProcess() + StringLookup.lookup("") + network + StringLookup.lookup("") + success;
        } else ConnectivityManager.setProcessDefaultNetwork(network);

        ((DeviceSenderActivity.ConnectionCallback) fragment.listener).onConnected();
    }

    @Override
    public void onUnavailable() {
        // Failure is reported through the same ConnectionCallback cast as success.
        String tag = DeviceSenderConnectHotspotFragment.TAG;
        StringLookup.lookup("");
        ((DeviceSenderActivity.ConnectionCallback) fragment.listener).onFailed();
    }
}
