package core.app.base.fragment;

import com.genonbeta.android.framework.widget.RecyclerViewAdapter;

public class ListInteraction {

    public interface Listener {
        /** A row was tapped with no selection going on. */
        boolean onInfoRequested(RecyclerViewAdapter.ViewHolder holder);
    }
}
