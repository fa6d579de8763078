/*
 * Shows a list in a RecyclerView with a vertical LinearLayoutManager, fills it from an adapter the
 * subclass supplies, loads the data off the main thread and turns item taps into multi-selection.
 * onCreateView builds the view, then onViewCreated asks onAdapter for the adapter and calls
 * refreshList, so onAdapter runs only once the view exists. The selection connection is built on
 * first need from the host activity's action mode, actionCallback and the adapter, and it stays
 * null until both of the first two are available.
 */
package core.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.genonbeta.android.framework.widget.ListAdapterImpl;

import core.transfer.common.ui.callback.ActionModeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import lib.transfer.core.adapter.SelectableListAdapter;

public abstract class EditableListFragment extends Fragment implements EditableListFragmentImpl {
    public boolean filteringSupported;
    public int defaultSortingCriteria;
    public int defaultOrderingCriteria;
    public int defaultGroupingCriteria;
    /**
     * Needs to be set for selection to work: while it is null, getSelectionConnection returns
     * null, taps only request details and long presses do nothing.
     */
    public ListFragmentBase.SelectionCallback actionCallback;

    private RecyclerView listView;
    private ListAdapterImpl adapter;
    private ListFragmentBase.SelectionConnection selectionConnection;

    public abstract ListAdapterImpl onAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = onAdapter();
        // The object from onAdapter has to be a RecyclerView.Adapter as well, or this cast throws
        // ClassCastException.
        listView.setAdapter((RecyclerView.Adapter) adapter);
        refreshList();
    }

    public ListAdapterImpl getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void refreshList() {
        // Kept in a local so the loaded list goes to the adapter that started the load.
        final ListAdapterImpl adapter = this.adapter;
        // onLoad runs on an IO thread and its list is applied on the main thread; a failure is
        // only printed and the old list stays.
        Observable.fromCallable(adapter::onLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Any open selection mode is finished before the new list replaces the old
                    // one.
                    if (getSelectionConnection() != null)
                        getSelectionConnection().getMode().finish(actionCallback);
                    adapter.onUpdate(list);
                    adapter.onDataSetChanged();
                }, Throwable::printStackTrace);
    }

    public boolean onBackPressed() {
        return false;
    }

    public ListFragmentBase.SelectionCallback getSelectionCallback() {
        return actionCallback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListFragmentBase.SelectionConnection getSelectionConnection() {
        // Cached after the first success; until actionCallback is set and the activity implements
        // ActionModeProvider, each call retries and returns null.
        if (selectionConnection == null && actionCallback != null && getActivity() instanceof ActionModeProvider)
            selectionConnection = new ListFragmentBase.SelectionConnection(
                    ((ActionModeProvider) getActivity()).getActionMode(), actionCallback, adapter);
        return selectionConnection;
    }

    public void bindHolder(final SelectableListAdapter.SelectableViewHolder holder) {
        holder.getView().setOnClickListener(v -> {
            if (getSelectionConnection() != null && getSelectionConnection().isActive())
                getSelectionConnection().setSelected(holder.getAdapterPosition());
            else if (this instanceof ListInteraction.Listener)
                ((ListInteraction.Listener) this).onInfoRequested(holder);
        });
        // A long press returns setSelected's result, so it counts as handled only when the item's
        // state changed; this is how a first selection opens the mode.
        holder.getView().setOnLongClickListener(v -> getSelectionConnection() != null
                && getSelectionConnection().setSelected(holder.getAdapterPosition()));
    }
}
