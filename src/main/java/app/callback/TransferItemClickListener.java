/*
 * Click handler for one history row. While the fragment has a selection connection, it logs an
 * analytics event and marks the row selected.
 */
package app.callback;

import android.view.View;

import core.data.app.StringLookup;
import lib.transfer.core.adapter.SelectableListAdapter.SelectableViewHolder;
import app.util.net.AppUtils;

public class TransferItemClickListener implements View.OnClickListener {
    public final TransferItemBindListener listener;
    public final SelectableViewHolder holder;

    public TransferItemClickListener(TransferItemBindListener transferItemBindListener, SelectableViewHolder holder) {
        this.listener = transferItemBindListener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (listener.fragment.getSelectionConnection() != null) {
            AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
            // The position is read from the holder at click time, so it follows insertions and
            // removals. A holder no longer in the list gives RecyclerView.NO_POSITION (-1).
            listener.fragment.getSelectionConnection().setSelected(holder.getAdapterPosition());
        }
    }
}
