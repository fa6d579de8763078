/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. An action engine shows the actions of a selection;
 * its callback fills the menu and handles the picks.
 */
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class PowerfulActionEngine {

    public interface PowerfulActionEngineImpl {
    }

    public interface Callback {
        boolean onCreateActionMenu(Context context, PowerfulActionEngineImpl actionMode, Menu menu);

        boolean onActionMenuItemSelected(Context context, PowerfulActionEngineImpl actionMode, MenuItem item);

        void onFinish(Context context, PowerfulActionEngineImpl actionMode);
    }
}
