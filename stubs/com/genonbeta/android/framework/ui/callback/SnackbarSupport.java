/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A host that can make a Snackbar from a string resource.
 */
package com.genonbeta.android.framework.ui.callback;

import com.google.android.material.snackbar.Snackbar;

public interface SnackbarSupport {
    Snackbar createSnackbar(int resId, Object... formatArgs);
}
