/*
 * Permission-request listener that makes the activity ask again on its next resume only when the
 * request reports it is still waiting.
 */
package app.hotspot;

import core.app.base.util.ConnectionHelper;

public class StateFlagSetter implements ConnectionHelper.RequestListener {
    public final HotspotBaseActivity activity;

    public StateFlagSetter(HotspotBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, boolean waiting) {
        activity.needsPermissionCheck = waiting;
    }
}
