package app.hotspot;

import common.core.base.permission.SystemPermissionHelper;

public class StateFlagSetter implements SystemPermissionHelper.ToggleCallback {
    public final HotspotBaseActivity activity;

    public StateFlagSetter(HotspotBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean result, boolean ended) {
        activity.needsPermissionCheck = ended;
    }
}
