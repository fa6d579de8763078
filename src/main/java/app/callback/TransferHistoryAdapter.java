/*
 * File list adapter for the transfer history screen that runs a bind callback on each view holder
 * it creates. This lets the fragment attach its own handling. The fragment argument is accepted
 * but not stored.
 */
package app.callback;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FileListAdapter;
import lib.transfer.core.util.AppHelper.BindCallback;
import lib.transfer.core.adapter.SelectableListAdapter.SelectableViewHolder;
import net.zaldania.fragment.TransferHistoryFragment;

public class TransferHistoryAdapter extends FileListAdapter {
    public final BindCallback listener;

    public TransferHistoryAdapter(TransferHistoryFragment fragment, Context context, BindCallback listener) {
        super(context);

        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The explicit super call reaches FileListAdapter's method, not the override below, so the
        // callback runs once here rather than twice.
        SelectableViewHolder holder = super.inflateViewHolder(parent, viewType);
        listener.onBind(holder);

        return holder;
    }

    @NonNull
    @Override
    public SelectableViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders inflated through this method directly get the same callback as those from
        // onCreateViewHolder.
        SelectableViewHolder holder = super.inflateViewHolder(parent, viewType);
        listener.onBind(holder);

        return holder;
    }
}
