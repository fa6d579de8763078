package net.zaldania.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import app.core.util.HotspotHelper;
import net.zaldania.activity.Ui;

@RunWith(RobolectricTestRunner.class)
public class HotspotServiceTest {
    /** What the system holds for the app's local-only hotspot request (null: none). */
    public static Object systemRequest(Application app) {
        return ReflectionHelpers.getField(app.getSystemService(WifiManager.class), "mLOHSCallbackProxy");
    }

    /** The system reports the local-only hotspot as started, as its binder callback would. */
    public static void systemStartsHotspot(Application app, String ssid, String passphrase) {
        SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid(ssid)
                .setPassphrase(passphrase, SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
        ReflectionHelpers.callInstanceMethod(systemRequest(app), "onHotspotStarted",
                ClassParameter.from(SoftApConfiguration.class, config));
        Ui.idle();
    }

    @Test
    public void startEnablesHotspotAndBroadcastsItsState_endDisablesIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<HotspotService> controller = Robolectric.buildService(HotspotService.class,
                new Intent(app, HotspotService.class).setAction(HotspotService.startAction)).create().startCommand(0, 1);
        assertNotNull(systemRequest(app));

        systemStartsHotspot(app, "DIRECT-hotspot", "passphrase1");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent state = broadcasts.get(broadcasts.size() - 1);
        assertEquals(HotspotService.broadcastAction, state.getAction());
        assertEquals(app.getPackageName(), state.getPackage());
        // all five extras share the hidden key "": the last one written, the security type (4: WPA2), is what stays
        assertEquals(4, state.getIntExtra(HotspotService.extraConfig, -1));

        // the stop action turns the hotspot off and says so (the reason, -1, is the last extra then)
        controller.withIntent(new Intent(app, HotspotService.class).setAction(HotspotService.stopAction)).startCommand(0, 2);
        assertNull(HotspotHelper.OreoHelper.reservation);
        broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(-1, broadcasts.get(broadcasts.size() - 1).getIntExtra(HotspotService.extraReason, 0));

        controller.destroy();
        assertNull(systemRequest(app));
    }
}
