package app.callback;

import android.view.View;

import core.data.app.StringLookup;
import core.data.app.widget.TransferListAdapter.TransferHolder;
import app.util.net.AppUtils;

public class TransferItemClickListener implements View.OnClickListener {
    public final TransferItemBindListener listener;
    public final TransferHolder holder;

    public TransferItemClickListener(TransferItemBindListener transferItemBindListener, TransferHolder holder) {
        this.listener = transferItemBindListener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (listener.fragment.getSelectionHandler() != null) {
            AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
            listener.fragment.getSelectionHandler().setSelected(holder.getAdapterPosition());
        }
    }
}
