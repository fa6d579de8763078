package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;

import core.transfer.common.database.AppDatabase;

/** Announces the transfer service on the local network (network service discovery). */
public class NsdHelper {
    public final Context context;
    public final AppDatabase database;
    public final SharedPreferences preferences;
    public NsdManager.RegistrationListener registrationListener;

    public NsdHelper(Context context, AppDatabase database, SharedPreferences preferences) {
        this.context = context;
        this.database = database;
        this.preferences = preferences;
    }

    public NsdManager getNsdManager() {
        return (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    public boolean isEnabled() {
        return getNsdManager() != null;
    }
}
