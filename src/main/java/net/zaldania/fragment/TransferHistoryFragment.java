/*
 * Shows transfer history as an editable list. onAdapter supplies a TransferHistoryAdapter,
 * onInfoRequested opens a TransferInfoDialog for a tapped item, and TransferActionCallback adds a
 * delete confirmation to the selection action mode. A receiver registered in onResume and removed
 * in onPause refreshes the list when a looked-up action arrives carrying one of two expected extra
 * values. onCreate turns on filtering, sets the default criteria and installs the action callback.
 * onActivityCreated adds the action to the filter before onResume registers the receiver.
 */
package net.zaldania.fragment;

import app.util.net.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import core.data.app.StringLookup;
import core.app.base.dialog.TransferInfoDialog;
import core.app.base.fragment.EditableListFragment;
import core.app.base.fragment.EditableListFragmentImpl;
import core.app.base.fragment.ListFragmentBase;
import core.app.base.fragment.ListInteraction;
import core.app.base.util.ui.EmptyStateProvider;
import core.app.base.util.ui.TitleProvider;
import com.genonbeta.android.framework.widget.RecyclerViewAdapter;

import com.genonbeta.android.framework.widget.ListAdapterImpl;
import com.genonbeta.android.framework.widget.PowerfulActionEngine;
import com.genonbeta.android.framework.widget.PowerfulActionMode;

import app.adapter.FileListAdapter;
import lib.transfer.core.adapter.SelectableListAdapter;
import app.callback.DeleteConfirmListener;
import app.callback.LogDialogClickListener;
import app.callback.TransferHistoryAdapter;
import app.callback.TransferItemBindListener;

import java.util.ArrayList;

import net.share_fly.free.R;

public class TransferHistoryFragment extends EditableListFragment implements TitleProvider, EmptyStateProvider, ListInteraction.Listener {

    /**
     * Starts empty; its single action is added in onActivityCreated.
     */
    public final IntentFilter intentFilter = new IntentFilter();

    public final BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list refreshes only when the action matches, the extra is present and its value
            // equals one of two looked-up strings. hasExtra is tested first so the equals calls
            // run only when the extra exists.
            if (StringLookup.get("").equals(intent.getAction())
                    && intent.hasExtra(StringLookup.get(""))
                    && (intent.getStringExtra(StringLookup.get("")).equals(StringLookup.get(""))
                    || intent.getStringExtra(StringLookup.get("")).equals(StringLookup.get(""))))
                refreshList();
        }
    };

    @Override
    public boolean onInfoRequested(RecyclerViewAdapter.ViewHolder infoHolder) {
        // Any failure, including a ClassCastException from either cast, is caught and printed, and
        // false is returned so the tap counts as unhandled.
        SelectableListAdapter.SelectableViewHolder holder = (SelectableListAdapter.SelectableViewHolder) infoHolder;
        boolean handled = false;

        try {
            FileListAdapter.FileItem object = (FileListAdapter.FileItem) ((SelectableListAdapter) getAdapter()).getItem(holder);
            AppUtils.logAnalyticsEvent(StringLookup.get(""));
            new TransferInfoDialog(getActivity(), object).show();
            handled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return handled;
    }

    @Override
    public ListAdapterImpl onAdapter() {
        // The bind listener gets this fragment, and the adapter gets both the fragment and its
        // activity.
        TransferItemBindListener listener = new TransferItemBindListener(this);
        return new TransferHistoryAdapter(this, getActivity(), listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filteringSupported = true;
        // The same value, 110, is the default for sorting, ordering and grouping.
        defaultSortingCriteria = 110;
        defaultOrderingCriteria = 110;
        defaultGroupingCriteria = 110;
        // Used as the selection action-mode callback; it adds the delete item to the base menu
        // handling.
        actionCallback = new TransferActionCallback(this);
    }

    @Override
    public CharSequence getTitle(Context context) {
        // No title and no empty-state resource are supplied, so callers receive null and 0.
        return null;
    }

    @Override
    public int getEmptyStateResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before onResume, since the filter is used when the receiver is registered
        // there.
        intentFilter.addAction(StringLookup.get(""));
    }

    @Override
    public boolean onBackPressed() {
        // While a selection action mode is active for this callback, back closes it and the press
        // is consumed; otherwise false lets the host handle back.
        if (getSelectionCallback() != null && getSelectionConnection() != null
                && getSelectionConnection().getMode().hasActive(getSelectionCallback())) {
            getSelectionConnection().getMode().finish(getSelectionCallback());
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        // Pairs with registerReceiver in onResume.
        getActivity().unregisterReceiver(transferReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(transferReceiver, intentFilter);
    }

    public static class TransferActionCallback extends ListFragmentBase.SelectionCallback {
        public TransferActionCallback(EditableListFragmentImpl callback) {
            super(callback);
        }

        @Override
        public boolean onActionMenuItemSelected(Context context, PowerfulActionEngine.PowerfulActionEngineImpl actionMode, MenuItem item) {
            boolean handled = false;
            final int itemId = item.getItemId();
            // The selected items are copied when the menu item is tapped, so the delete listener
            // works on that snapshot even if the selection changes while the dialog is open.
            final ArrayList list = new ArrayList(fragment.getSelectionConnection().getSelectedItemList());

            if (itemId == R.id.bg) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
                dialog.setTitle(R.string.im);
                // The count serves both to pick the plural form and as the format argument; for
                // example, three selected items select the "other" form filled with 3.
                dialog.setMessage(fragment.getContext().getResources().getQuantityString(R.plurals.f, list.size(), list.size()));
                dialog.setNegativeButton(R.string.cz, new LogDialogClickListener(this));
                dialog.setPositiveButton(R.string.dj, new DeleteConfirmListener(this, list));
                dialog.show();

                handled = true;
            } else {
                // Every other item falls through to the base selection callback.
                handled = super.onActionMenuItemSelected(context, actionMode, item);
            }

            return handled;
        }

        @Override
        public boolean onCreateActionMenu(Context context, PowerfulActionEngine.PowerfulActionEngineImpl actionMode, Menu menu) {
            PowerfulActionMode mode = (PowerfulActionMode) actionMode;
            // Two menu resources are inflated into the same menu, a first and then d, so both sets
            // of items appear together.
            mode.getMenuInflater().inflate(R.menu.a, menu);
            mode.getMenuInflater().inflate(R.menu.d, menu);
            return true;
        }
    }
}
