package app.callback;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppSelectionListAdapter;
import core.data.app.util.TransferUtils;
import core.data.app.util.TransferUtils.BindCallback;
import core.data.app.widget.TransferListAdapter.TransferHolder;
import net.zaldania.fragment.TransferHistoryFragment;

public class TransferHistoryAdapter extends AppSelectionListAdapter {
    public final BindCallback listener;

    public TransferHistoryAdapter(TransferHistoryFragment fragment, Context context, BindCallback listener) {
        super(context);

        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransferHolder holder = super.createHolder(parent, viewType);
        int defaultType = TransferUtils.DEFAULT_VIEW_TYPE;
        listener.onBind(holder);

        return holder;
    }

    @NonNull
    @Override
    public TransferHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        TransferHolder holder = super.createHolder(parent, viewType);
        int defaultType = TransferUtils.DEFAULT_VIEW_TYPE;
        listener.onBind(holder);

        return holder;
    }
}
