/*
 * Network callback for the hotspot connect screen. When the requested network comes up, it binds
 * the whole process to that network and then reports success to the fragment's listener. If the
 * network never becomes available, it reports failure instead.
 */
package app.callback;

import android.net.ConnectivityManager;
import android.net.Network;

import core.data.app.StringLookup;
import net.zaldania.activity.mobile.DeviceSenderActivity;
import net.zaldania.fragment.DeviceSenderConnectHotspotFragment;

public class HotspotAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final DeviceSenderConnectHotspotFragment fragment;

    public HotspotAvailabilityCallback(DeviceSenderConnectHotspotFragment fragment) {this.fragment = fragment;}

    @Override
    public void onAvailable(Network network) {
        String tag = DeviceSenderConnectHotspotFragment.TAG;
        StringLookup.lookup("");
        StringLookup.lookup("");
        network.toString();
        // Binding comes before onConnected, so connections the listener opens already use the
        // hotspot rather than the default network. The fragment's listener must implement
        // DeviceSenderActivity.ConnectionCallback, or the cast throws.
        fragment.connectivityManager.bindProcessToNetwork(network);
        ((DeviceSenderActivity.ConnectionCallback) fragment.listener).onConnected();
    }

    @Override
    public void onUnavailable() {
        String tag = DeviceSenderConnectHotspotFragment.TAG;
        StringLookup.lookup("");
        ((DeviceSenderActivity.ConnectionCallback) fragment.listener).onFailed();
    }
}
