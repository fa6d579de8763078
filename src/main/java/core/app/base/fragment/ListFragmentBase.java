/*
 * Couples an action-mode callback with a selection model for list screens. SelectionConnection
 * holds the selected items, toggles one by adapter position, opens the action mode on a first
 * selection and finishes it when the selection empties, and after every change puts the count in
 * the mode's title and redraws the adapter. SelectionCallback reaches that connection through its
 * fragment: the select_all menu item selects every item, and finishing the mode clears the
 * selection.
 */
package core.app.base.fragment;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.genonbeta.android.framework.widget.ListAdapterImpl;
import com.genonbeta.android.framework.widget.PowerfulActionEngine;
import com.genonbeta.android.framework.widget.PowerfulActionMode;

import java.util.ArrayList;
import java.util.List;

import lib.transfer.core.adapter.SelectableListAdapter.Selectable;
import net.share_fly.free.R;

public class ListFragmentBase {

    public static class SelectionCallback implements PowerfulActionEngine.Callback {
        public final EditableListFragmentImpl fragment;

        public SelectionCallback(EditableListFragmentImpl fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onCreateActionMenu(Context context, PowerfulActionEngine.PowerfulActionEngineImpl actionMode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionMenuItemSelected(Context context, PowerfulActionEngine.PowerfulActionEngineImpl actionMode, MenuItem item) {
            // Any other menu item is reported as not handled.
            if (item.getItemId() != R.id.select_all)
                return false;
            fragment.getSelectionConnection().selectAll();
            return true;
        }

        @Override
        public void onFinish(Context context, PowerfulActionEngine.PowerfulActionEngineImpl actionMode) {
            // The fragment's connection must be non-null whenever this mode finishes, as it is
            // used without a check.
            fragment.getSelectionConnection().clear();
        }
    }

    public static class SelectionConnection {
        private final PowerfulActionMode mode;
        private final SelectionCallback callback;
        private final ListAdapterImpl<Selectable> adapter;
        /**
         * Kept in step with each item's own selected flag; getSelectedItemList hands out this list
         * itself.
         */
        private final List<Selectable> selected = new ArrayList<>();

        public SelectionConnection(PowerfulActionMode mode, SelectionCallback callback, ListAdapterImpl<Selectable> adapter) {
            this.mode = mode;
            this.callback = callback;
            this.adapter = adapter;
        }

        public PowerfulActionMode getMode() {
            return mode;
        }

        public List<Selectable> getSelectedItemList() {
            return selected;
        }

        public boolean isActive() {
            return mode.hasActive(callback);
        }

        public boolean setSelected(int position) {
            List<Selectable> list = adapter.getList();
            // Positions outside the list, such as RecyclerView.NO_POSITION (-1) from a detached
            // holder, are ignored and return false.
            if (position < 0 || position >= list.size())
                return false;
            Selectable item = list.get(position);
            boolean select = !selected.contains(item);
            // If the item refuses the change, the list, the mode and the title stay as they were.
            if (!item.setSelectableSelected(select))
                return false;
            if (select)
                selected.add(item);
            else
                selected.remove(item);

            // Example: selecting a first item opens the mode; deselecting the only selected item
            // empties the list and finishes the mode; any other change just updates the title.
            if (select && !isActive())
                mode.start(callback);
            else if (selected.isEmpty())
                mode.finish(callback);
            onChanged();
            return true;
        }

        public void selectAll() {
            // Skips items already held or refusing selection, and does not itself open the mode.
            for (Selectable item : adapter.getList())
                if (!selected.contains(item) && item.setSelectableSelected(true))
                    selected.add(item);
            onChanged();
        }

        public void clear() {
            // Each item is told to deselect without checking its answer, and the list is emptied
            // regardless.
            for (Selectable item : selected)
                item.setSelectableSelected(false);
            selected.clear();
            onChanged();
        }

        private void onChanged() {
            mode.setTitle(String.valueOf(selected.size()));
            adapter.onDataSetChanged();
        }
    }
}
