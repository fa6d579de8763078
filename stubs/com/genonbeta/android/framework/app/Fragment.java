/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. An androidx Fragment that can show a Snackbar on its view.
 */
package com.genonbeta.android.framework.app;

import com.genonbeta.android.framework.ui.callback.SnackbarSupport;
import com.google.android.material.snackbar.Snackbar;

public class Fragment extends androidx.fragment.app.Fragment implements SnackbarSupport {
    @Override
    public Snackbar createSnackbar(int resId, Object... formatArgs) {
        return Snackbar.make(requireView(), getString(resId, formatArgs), Snackbar.LENGTH_LONG);
    }
}
