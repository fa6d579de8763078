/*
 * Tests the receive screen end to end. With permissions granted it starts HotspotService, and once
 * told the hotspot is up it starts TransferService and draws a QR code, which the test decodes
 * with zxing to check what a sender reads. An incoming TransferStateEvent posted on EventBus must
 * open TransferProgressActivity, and destroying the screen must stop TransferService.
 */
package net.zaldania.activity.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import core.transfer.common.event.TransferStateEvent;

import java.util.ArrayList;
import java.util.List;

import lib.transfer.core.model.TransferItem;

import net.zaldania.activity.Ui;
import net.zaldania.activity.transfer.TransferProgressActivity;
import net.zaldania.service.HotspotService;
import net.zaldania.service.HotspotServiceTest;
import net.zaldania.service.TransferService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DeviceReceiverActivityTest {
    @Test
    public void showsItsHotspotAsTheCodeTheSenderScansAndRunsTransferServiceUntilLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        ActivityController<DeviceReceiverActivity> controller = Robolectric.buildActivity(DeviceReceiverActivity.class).setup();
        DeviceReceiverActivity activity = controller.get();
        // The service is built from the intent the activity started, then the helper stands in for
        // the system bringing up the hotspot with this name and password.
        ServiceController<HotspotService> hotspot = Robolectric.buildService(HotspotService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        HotspotServiceTest.systemStartsHotspot(app, "AndroidShare_42", "password1");

        // The state broadcast's extras share one hidden key: the screen is told of the hotspot directly
        activity.onHotspotStarted("AndroidShare_42", "password1", 4);
        Intent transfer = shadowOf(app).getNextStartedService();
        assertEquals(TransferService.class.getName(), transfer.getComponent().getClassName());
        // Hosting the hotspot, on no Wi-Fi network, the phone runs the servers the sender reaches
        ServiceController<TransferService> servers = Robolectric.buildService(TransferService.class, transfer).create();
        // Creating the service and checking it did not stop itself shows it started its servers;
        // it is destroyed right after, as only its start is under test.
        assertFalse(shadowOf(servers.get()).isStoppedBySelf());
        servers.destroy();
        Bitmap bitmap = ((BitmapDrawable) activity.ivQRCode.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with the width as stride, the layout
        // RGBLuminanceSource reads; HybridBinarizer then thresholds it for the QR reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // What the sender's scan reads: its keys are hidden (""), so the last value put is all that is left
        assertEquals(4, new JSONObject(text).getInt(""));

        // A sender's group came in: its progress shows
        EventBus.getDefault().post(new TransferStateEvent(TransferItem.Type.INCOMING, 7));
        Ui.idle();
        // classes drains the whole queue of started activities, so the check holds whatever else
        // was started before.
        assertTrue(classes(shadowOf(app)::getNextStartedActivity).contains(TransferProgressActivity.class.getName()));

        controller.destroy();
        hotspot.destroy();
        // Leaving the screen and stopping the hotspot must stop TransferService; the
        // stopped-services queue is drained the same way.
        assertTrue(classes(shadowOf(app)::getNextStoppedService).contains(TransferService.class.getName()));
    }

    /**
     * Drains a shadow's intent queue by calling next until it returns null and keeps the class
     * name of each intent that has a component; intents without one are skipped. The queue is used
     * up, so later reads see only newer intents.
     */
    static List<String> classes(java.util.function.Supplier<Intent> next) {
        List<String> names = new ArrayList<>();
        for (Intent intent = next.get(); intent != null; intent = next.get())
            if (intent.getComponent() != null)
                names.add(intent.getComponent().getClassName());
        return names;
    }
}
