/*
 * Abstract RecyclerView adapter that holds a list of Selectable items and leaves item creation and
 * loading to subclasses. onLoad gathers every item that loadItems passes to a ResultCallback into
 * a new list. onUpdate swaps that list in, and onDataSetChanged asks the RecyclerView to redraw.
 * Item count, view type and item lookup all read whichever list was stored last. The nested view
 * holder writes an item's text into a title view, but only when it was built with a nonzero view
 * id.
 */
package lib.transfer.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.genonbeta.android.framework.widget.ListAdapterImpl;
import com.genonbeta.android.framework.widget.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ListAdapterImpl<SelectableListAdapter.Selectable> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 until the first onUpdate; onUpdate replaces the
     * reference with the list it is given.
     */
    private List<Selectable> list = new ArrayList<>();

    public SelectableListAdapter(Context context, int groupingCriteria) {
        this.context = context;
        // The inflater is created once from the given context and handed to subclasses through
        // getInflater.
        this.inflater = LayoutInflater.from(context);
    }

    public abstract Selectable createItem(String text);

    public abstract void loadItems(ResultCallback callback);

    @Override
    public List<Selectable> onLoad() {
        List<Selectable> loaded = new ArrayList<>();
        // Each item that loadItems hands to the callback is appended to the local list in the
        // order it arrives; the adapter argument of the callback is ignored.
        loadItems((adapter, item) -> loaded.add(item));
        return loaded;
    }

    @Override
    public void onUpdate(List<Selectable> passedItem) {
        list = passedItem;
    }

    @Override
    public void onDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public List<Selectable> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item picks its own view type, so one list can mix row kinds such as sections and
        // entries.
        return getItem(position).getViewType();
    }

    public Selectable getItem(int position) {
        return list.get(position);
    }

    public Selectable getItem(SelectableViewHolder holder) {
        // Looks up by the holder's current adapter position; a holder with no position gives -1,
        // and list.get then throws IndexOutOfBoundsException.
        return getItem(holder.getAdapterPosition());
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public interface ResultCallback {
        void onResult(SelectableListAdapter adapter, Selectable item);
    }

    public interface Selectable {
        int getPosition();

        String getText();

        int getViewType();

        boolean isSection();

        boolean matchesQuery(String[] keywords);

        void setDate(long date);

        void setSize(long size);

        boolean setSelectableSelected(boolean selected);
    }

    public static class SelectableViewHolder extends RecyclerViewAdapter.ViewHolder {
        private final int titleViewId;

        public SelectableViewHolder(View itemView) {
            // A title id of 0 means the holder has no title view to fill.
            this(itemView, 0);
        }

        public SelectableViewHolder(View itemView, int titleViewId) {
            super(itemView);
            this.titleViewId = titleViewId;
        }

        /**
         * Returns false and changes nothing when no title id was given; otherwise it copies the
         * item's text into that view and returns true.
         */
        public boolean isSelected(Selectable item) {
            if (!isBound())
                return false;
            ((TextView) getView().findViewById(titleViewId)).setText(item.getText());
            return true;
        }

        public boolean isBound() {
            return titleViewId != 0;
        }
    }
}
