package core.transfer.common.ui.callback;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

/** An activity that holds the selection bar of its lists. */
public interface ActionModeProvider {
    PowerfulActionMode getActionMode();
}
