/*
 * Bind callback that prepares a transfer history holder once. It has the fragment bind the holder,
 * then attaches a click listener to one child view that selects the row.
 */
package app.callback;

import lib.transfer.core.util.AppHelper.BindCallback;
import lib.transfer.core.adapter.SelectableListAdapter.SelectableViewHolder;
import net.share_fly.free.R;
import net.zaldania.fragment.TransferHistoryFragment;

public class TransferItemBindListener implements BindCallback {
    public final TransferHistoryFragment fragment;

    public TransferItemBindListener(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBind(Object object) {
        // Callers must pass a SelectableViewHolder; anything else fails this cast.
        SelectableViewHolder holder = (SelectableViewHolder) object;

        // Holders that already report being bound are skipped, so repeated calls do not stack
        // click listeners.
        if (!holder.isBound()) {
            fragment.bindHolder(holder);
            holder.getView().findViewById(R.id.j2).setOnClickListener(new TransferItemClickListener(this, holder));
        }
    }
}
