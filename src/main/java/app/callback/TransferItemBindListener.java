package app.callback;

import core.data.app.util.TransferUtils.BindCallback;
import core.data.app.widget.TransferListAdapter.TransferHolder;
import net.share_fly.free.R;
import net.zaldania.fragment.TransferHistoryFragment;

public class TransferItemBindListener implements BindCallback {
    public final TransferHistoryFragment fragment;

    public TransferItemBindListener(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBind(Object object) {
        TransferHolder holder = (TransferHolder) object;

        if (!holder.isBound()) {
            fragment.bindHolder(holder);
            holder.getView().findViewById(R.id.j2).setOnClickListener(new TransferItemClickListener(this, holder));
        }
    }
}
