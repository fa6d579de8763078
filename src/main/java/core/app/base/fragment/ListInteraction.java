/*
 * Is called with the tapped holder when a list item is tapped outside selection mode.
 */
package core.app.base.fragment;

import com.genonbeta.android.framework.widget.RecyclerViewAdapter;

public class ListInteraction {

    public interface Listener {
        boolean onInfoRequested(RecyclerViewAdapter.ViewHolder holder);
    }
}
