/*
 * Registration listener for network service discovery that only logs. Failures go out as warnings
 * with the platform error code. Successful registration and unregistration go out as debug lines
 * with the service name. It keeps no state of its own.
 */
package app.core.util;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public class NsdRegistration implements NsdManager.RegistrationListener {
    private static final String TAG = NsdRegistration.class.getSimpleName();

    public NsdRegistration(NsdHelper helper) {
    }

    @Override
    public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // errorCode is one of the NsdManager FAILURE_* constants.
        Log.w(TAG, "registration failed: " + errorCode);
    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        Log.w(TAG, "unregistration failed: " + errorCode);
    }

    @Override
    public void onServiceRegistered(NsdServiceInfo serviceInfo) {
        Log.d(TAG, "registered: " + serviceInfo.getServiceName());
    }

    @Override
    public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
        Log.d(TAG, "unregistered: " + serviceInfo.getServiceName());
    }
}
