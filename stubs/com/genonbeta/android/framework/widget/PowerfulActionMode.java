/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A plain selection bar.
 */
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class PowerfulActionMode extends Toolbar {

    public PowerfulActionMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
