/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A plain selection bar: a Toolbar that shows the menu of
 * the callback that started it, and hides again when that callback is finished.
 */
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class PowerfulActionMode extends Toolbar implements PowerfulActionEngine.PowerfulActionEngineImpl {
    private PowerfulActionEngine.Callback active;
    private OnSelectionTaskListener listener;

    public PowerfulActionMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean start(final PowerfulActionEngine.Callback callback) {
        if (active != null)
            finish(active);
        getMenu().clear();
        if (!callback.onCreateActionMenu(getContext(), this, getMenu()))
            return false;
        active = callback;
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_clear_material);
        setNavigationOnClickListener(v -> finish(callback));
        setOnMenuItemClickListener(item -> callback.onActionMenuItemSelected(getContext(), this, item));
        setVisibility(View.VISIBLE);
        if (listener != null)
            listener.onSelectionTask(true, this);
        return true;
    }

    public boolean hasActive(PowerfulActionEngine.Callback callback) {
        return active != null && active == callback;
    }

    public void finish(PowerfulActionEngine.Callback callback) {
        if (!hasActive(callback))
            return;
        active = null;
        getMenu().clear();
        setVisibility(View.GONE);
        callback.onFinish(getContext(), this);
        if (listener != null)
            listener.onSelectionTask(false, this);
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(getContext());
    }

    public void setOnSelectionTaskListener(OnSelectionTaskListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionTaskListener {
        void onSelectionTask(boolean started, PowerfulActionEngine.PowerfulActionEngineImpl actionEngine);
    }
}
