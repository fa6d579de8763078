/*
 * Tests the screen that lets another phone download this app's APK over a hotspot. Once the
 * hotspot is reported, the activity runs an HTTP server on port 8080 that serves the installed
 * package, and it shows the name, password, address and a QR code. A second test walks the
 * prerequisites the screen checks before it starts HotspotService: write-settings access, location
 * permission and location being on, each re-checked on resume. A third test makes the system
 * report an incompatible mode and answers the resulting dialog with both buttons.
 */
package net.zaldania.activity.invite;

import static net.zaldania.activity.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.util.net.AppUtils;
import core.data.app.config.InterfaceFilters;

import net.share_fly.free.R;
import net.zaldania.service.HotspotService;
import net.zaldania.service.HotspotServiceTest;

@RunWith(RobolectricTestRunner.class)
public class InviteHotspotActivityTest {
    /**
     * Opens the URL, requires the package-archive content type, and returns the whole body so the
     * caller can compare it byte for byte with the installed APK.
     */
    static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("application/vnd.android.package-archive", connection.getContentType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    @Test
    public void invitesOverHotspot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetLibraryStatics();
        // Both permissions are granted up front, so setup passes the permission step and starts
        // HotspotService at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        ActivityController<InviteHotspotActivity> controller = Robolectric.buildActivity(InviteHotspotActivity.class).setup();
        InviteHotspotActivity activity = controller.get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(HotspotService.class.getName(), service.getComponent().getClassName());
        assertEquals(HotspotService.startAction, service.getAction());

        // Calls the callback directly, standing in for HotspotService, and the server must be
        // running right after.
        activity.onHotspotStarted("DIRECT-invite", "passphrase1", 4);
        assertTrue(activity.server.isAlive());
        assertEquals("DIRECT-invite", activity.tvName.getText().toString());
        String address = activity.tvAddress.getText().toString();
        // The address is that of this machine's first IPv4 interface other than loopback; without one there is none to show
        boolean reachable = !AppUtils.getLocalAddresses(true, InterfaceFilters.DEFAULT).isEmpty();
        assertTrue(address, reachable ? address.matches("http://[0-9.]+:8080") : address.isEmpty());
        // The server must return exactly the installed APK from sourceDir. The fetch always goes
        // through loopback, adding the shown address's path when there is one, so it works with or
        // without a LAN interface.
        byte[] apk = Files.readAllBytes(Paths.get(app.getApplicationInfo().sourceDir));
        assertArrayEquals(apk, fetch("http://127.0.0.1:8080" + (reachable ? new URL(address).getPath() : "")));
        if (reachable)
            await(() -> activity.ivQRCode.getDrawable() instanceof BitmapDrawable);
        assertEquals(reachable, activity.ivQRCode.getDrawable() instanceof BitmapDrawable);

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Tapping the password copies it to the clipboard and shows it in a toast; tapping the
        // address copies the address.
        click(activity.tvPassword);
        assertEquals("passphrase1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("passphrase1"));
        click(activity.tvAddress);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Stopping the hotspot clears the address, hides name and password and drops the QR
        // bitmap; the server and the service are checked only after the full teardown below.
        activity.onHotspotStopped();
        assertEquals("", activity.tvAddress.getText().toString());
        assertEquals(View.GONE, activity.tvName.getVisibility());
        assertEquals(View.GONE, activity.tvPassword.getVisibility());
        assertFalse(activity.ivQRCode.getDrawable() instanceof BitmapDrawable);

        // A full lifecycle teardown must stop the HTTP server and stop HotspotService.
        controller.pause().stop().destroy();
        assertFalse(activity.server.isAlive());
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void asksForEachRequirementBeforeStartingTheService() {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes the write-settings check fail and location is off, so two of the
        // requirements are unmet at launch.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        ActivityController<InviteHotspotActivity> controller = Robolectric.buildActivity(InviteHotspotActivity.class).setup();
        InviteHotspotActivity activity = controller.get();

        // The first dialog asks for write-settings access, and accepting opens that system page.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming re-runs the checks; write settings now pass, so location permission
        // is requested with code 643.
        controller.pause().resume();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(643, request.requestCode);
        // refused: not asked again at once, the user is told
        activity.onRequestPermissionsResult(643, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        idle();
        assertEquals(app.getString(R.string.hotspot_permission),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        // A granted result moves on to the location-services dialog; HotspotService still must not
        // start while location is off.
        activity.onRequestPermissionsResult(643, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app).getNextStartedService());

        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // With every requirement met, the next resume starts HotspotService.
        controller.pause().resume();
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void incompatibleModeOffersSettingsOrExit() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        // the phone's own (tethering) access point is on
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        // The WifiManager's binder is replaced by a dynamic proxy that reports the access point as
        // enabled and forwards every other call to the original service object.
        Object system = ReflectionHelpers.getField(wifiManager, "mService");
        ReflectionHelpers.setField(wifiManager, "mService", Proxy.newProxyInstance(system.getClass().getClassLoader(),
                system.getClass().getInterfaces(), (proxy, method, args) -> method.getName().equals("getWifiApEnabledState")
                        ? WifiManager.WIFI_AP_STATE_ENABLED : method.invoke(system, args)));
        InviteHotspotActivity activity = Robolectric.buildActivity(InviteHotspotActivity.class).setup().get();
        Intent start = shadowOf(app).getNextStartedService();
        // The same failure is raised once for each button so both answers are exercised; the
        // asserts after the loop check their combined effect.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Each round builds a fresh HotspotService from the start intent recorded at setup,
            // then fails the system request it made, which HotspotServiceTest.systemRequest
            // returns.
            Robolectric.buildService(HotspotService.class, start).create().startCommand(0, 1);
            ReflectionHelpers.callInstanceMethod(HotspotServiceTest.systemRequest(app), "onHotspotFailed",
                    ClassParameter.from(int.class, WifiManager.LocalOnlyHotspotCallback.ERROR_INCOMPATIBLE_MODE));
            // Idling lets the failure reach the activity and show its dialog with the
            // incompatible-mode message.
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.ey), shadowOf(dialog).getMessage().toString());
            press(button);
        }
        // Together the two answers leave a started activity, a finishing screen and a flag to
        // check permissions again.
        assertTrue(activity.needsPermissionCheck);
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
    }
}
