/*
 * Is implemented by the activity that supplies the action mode that list fragments use for
 * selection.
 */
package core.transfer.common.ui.callback;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

public interface ActionModeProvider {
    PowerfulActionMode getActionMode();
}
