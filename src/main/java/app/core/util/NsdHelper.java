/*
 * Reaches the system network service discovery manager through the stored context. Discovery
 * counts as enabled whenever that manager can be obtained. registrationListener is a public field
 * for callers to set.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;

import core.transfer.common.database.AppDatabase;

public class NsdHelper {
    public final Context context;
    public NsdManager.RegistrationListener registrationListener;

    public NsdHelper(Context context, AppDatabase database, SharedPreferences preferences) {
        this.context = context;
    }

    public NsdManager getNsdManager() {
        return (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    public boolean isEnabled() {
        return getNsdManager() != null;
    }
}
