/*
 * Tests the sender side of phone-to-phone sharing: the sender scans the receiver's QR code, joins
 * its hotspot through a network suggestion, then hands the picked group to TransferService. setUp
 * fakes a connected Wi-Fi whose gateway is loopback, so the sender reaches a receiver running in
 * this same process. tearDown destroys every screen and any receiving service. Helpers feed
 * scanned text to the barcode callback and answer the suggestion request with a chosen status. The
 * tests cover ignored scans, recreation, entry from the home screen, Wi-Fi off, a full transfer
 * and each failure path.
 */
package net.zaldania.activity.mobile;

import static net.zaldania.activity.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;
import com.genonbeta.android.database.SQLQuery;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import core.transfer.common.database.AppDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.transfer.core.model.TransferItem;

import net.share_fly.free.R;
import net.zaldania.activity.HomeActivity;
import net.zaldania.activity.transfer.TransferCompletedActivity;
import net.zaldania.activity.transfer.TransferProgressActivity;
import net.zaldania.fragment.DeviceSenderConnectHotspotFragment;
import net.zaldania.fragment.DeviceSenderScanQrcodeFragment;
import net.zaldania.service.TransferService;
import net.zaldania.service.WorkerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceSenderActivityTest {
    /** What the receive screen's QR code holds while the JSON keys are hidden (""). */
    static final String QR = "{\"\":4}";

    Application app;
    /**
     * Set only by the test that runs a receiving TransferService, so tearDown destroys it only
     * then.
     */
    ServiceController<TransferService> receiver;
    /**
     * Every screen a test builds is added here, so tearDown can destroy it.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resetLibraryStatics();
        shadowOf(app).grantPermissions("");
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // The other phone is this machine: its hotspot's gateway is 127.0.0.1 (DhcpInfo ints are little-endian)
        DhcpInfo dhcp = new DhcpInfo();
        // 0x0100007f read from its lowest byte up is 7f, 00, 00, 01, which gives 127.0.0.1.
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The connected SSID is the same "4" that the test QR yields as hotspotConfig.ssid.
        shadowOf(info).setSSID("4");
        shadowOf(wifi).setConnectionInfo(info);
        // Connectivity also reports Wi-Fi connected, so it agrees with the WifiManager state set
        // above.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Screens left open would still hear the next test's events
        for (ActivityController<?> screen : screens)
            screen.destroy();
        if (receiver != null)
            receiver.destroy();
    }

    /**
     * Builds and sets up DeviceSenderActivity with the given intent, null for a plain launch, and
     * registers it for tearDown.
     */
    DeviceSenderActivity sender(Intent intent) {
        ActivityController<DeviceSenderActivity> controller = Robolectric.buildActivity(DeviceSenderActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void scanIgnoresWhatDoesNotParseAndConnectsOnTheReceiversCode() {
        DeviceSenderActivity activity = sender(null);
        DeviceSenderScanQrcodeFragment scan = (DeviceSenderScanQrcodeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sender_container);
        assertEquals(View.VISIBLE, scan.barcodeView.getVisibility());

        // A URL is not the receiver's JSON, so the screen stays in SCAN.
        scan(activity, "http://example.com");
        assertEquals(DeviceSenderActivity.State.SCAN, activity.state);

        // The receiver's code moves the state to CONNECT, and both ssid "4" and security type 4
        // are read from the one value the QR carries.
        scan(activity, QR);
        assertEquals(DeviceSenderActivity.State.CONNECT, activity.state);
        assertEquals("4", activity.hotspotConfig.ssid);
        assertEquals(4, activity.hotspotConfig.securityType);
    }

    @Test
    public void connectScreenRecreatedWithoutItsHotspotGoesBack() {
        ActivityController<DeviceSenderActivity> controller = Robolectric.buildActivity(DeviceSenderActivity.class).setup();
        screens.add(controller);
        scan(controller.get(), QR);
        controller.recreate();
        // After recreation the activity, which was in CONNECT, is finishing rather than trying to
        // join.
        assertEquals(true, controller.get().isFinishing());
    }

    @Test
    public void homeSendPicksFilesThenOpensTheSenderForTheGroupAndReceiveOpensTheReceiveScreen() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        screens.add(home);
        // The send button opens the content picker, which is built from that exact intent so its
        // extras carry over.
        click(home.get().findViewById(R.id.ri));
        ActivityController<ContentSharingActivity> picker = Robolectric.buildActivity(ContentSharingActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        screens.add(picker);
        File file = new File(app.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picker's own request for a file is answered with a file uri, as a document picker
        // would answer it.
        shadowOf(picker.get()).receiveResult(shadowOf(picker.get()).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));

        Intent sender = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(DeviceSenderActivity.class.getName(), sender.getComponent().getClassName());
        // The picked file was stored as a TransferItem, and the sender is opened for its group
        // through extraGroupId.
        TransferItem item = AppDatabase.getInstance(app).castQuery(new SQLQuery.Select(TransferItem.table), TransferItem.class).get(0);
        assertEquals(item.transferId, sender.getLongExtra(DeviceSenderActivity.extraGroupId, -1));

        // The receive button opens DeviceReceiverActivity.
        click(home.get().findViewById(R.id.rh));
        assertEquals(DeviceReceiverActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiOffShowsItsPanel() {
        // With Wi-Fi off before launch, the scan fragment hides the camera view and shows its
        // panel with the Wi-Fi message.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        DeviceSenderActivity activity = sender(null);
        DeviceSenderScanQrcodeFragment scan = (DeviceSenderScanQrcodeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sender_container);

        assertEquals(View.GONE, scan.barcodeView.getVisibility());
        assertEquals(View.VISIBLE, scan.permissionLayout.getVisibility());
        assertEquals(app.getString(R.string.l5), scan.statusText.getText().toString());
    }

    @Test
    public void sendsThePickedGroupToTheReceiver() throws Exception {
        // A receiving TransferService runs in this process and is reached at the faked loopback
        // gateway.
        receiver = Robolectric.buildService(TransferService.class).create();

        File file = new File(app.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "hello phone".getBytes());
        AppDatabase database = AppDatabase.getInstance(app);
        // Picked as the document picker gives it: a content uri of the app's FileProvider
        ActivityController<ContentSharingActivity> picker = Robolectric.buildActivity(ContentSharingActivity.class,
                new Intent(app, ContentSharingActivity.class).putExtra(ContentSharingActivity.extraSharingType,
                        ContentSharingActivity.SharingType.DEVICE.toString())).setup();
        screens.add(picker);
        shadowOf(picker.get()).receiveResult(shadowOf(picker.get()).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, "net.share_fly.free.fileprovider", file)));

        DeviceSenderActivity activity = sender(shadowOf(picker.get()).getNextStartedActivity());
        scan(activity, QR);
        // Status 0 answers the suggestion as saved, so the sender goes on to pair with the
        // receiver.
        joined(activity, 0);

        // Paired: the group goes to TransferService and the progress screen shows
        await(() -> activity.isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TransferService.class.getName(), start.getComponent().getClassName());
        ActivityController<TransferProgressActivity> progress = Robolectric.buildActivity(TransferProgressActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        screens.add(progress);

        ServiceController<TransferService> sending = Robolectric.buildService(TransferService.class, start).create();
        // On this one machine the receiving side holds its servers' ports, so it stopped at once: only the send's stop counts
        ReflectionHelpers.setField(shadowOf(sending.get()), "selfStopped", false);
        sending.startCommand(0, 1);
        // WorkerService is started alongside the sending service before the test waits for
        // completion.
        Robolectric.buildService(WorkerService.class).create().startCommand(0, 1);
        // The progress screen finishes when the group is done and opens TransferCompletedActivity.
        await(() -> progress.get().isFinishing());
        Intent next = shadowOf(progress.get()).getNextStartedActivity();
        assertEquals(TransferCompletedActivity.class.getName(), next.getComponent().getClassName());
        // The sending side's service is done
        await(() -> shadowOf(sending.get()).isStoppedBySelf());

        // The receiving side recorded the file as an incoming group and saved it
        TransferItem[] received = new TransferItem[1];
        // Both sides share one database in this process, so the received file is found by type
        // INCOMING and state DONE among the outgoing rows.
        await(() -> {
            for (TransferItem saved : database.castQuery(new SQLQuery.Select(TransferItem.table), TransferItem.class))
                if (saved.type == TransferItem.Type.INCOMING && saved.state == TransferItem.State.DONE)
                    received[0] = saved;
            return received[0] != null;
        });
        // The incoming item's uri is a file uri whose path holds the saved copy.
        assertEquals("hello phone", new String(Files.readAllBytes(new File(Uri.parse(received[0].uri).getPath()).toPath())));
        // Neither side's item was interrupted
        for (TransferItem saved : database.castQuery(new SQLQuery.Select(TransferItem.table), TransferItem.class))
            assertEquals(TransferItem.State.DONE, saved.state);
    }

    @Test
    public void failuresShowTheirMessageAndGoBackToScanning() throws Exception {
        DeviceSenderActivity activity = sender(null);
        scan(activity, QR);
        // Cancelling the suggestion returns the screen to SCAN.
        joined(activity, -1);
        await(() -> activity.state == DeviceSenderActivity.State.SCAN);

        scan(activity, QR);
        // Status 1 returns to SCAN and shows the connection-failed toast.
        joined(activity, 1);
        await(() -> activity.state == DeviceSenderActivity.State.SCAN);
        assertEquals(app.getString(R.string.sender_connection_failed), ShadowToast.getTextOfLatestToast());

        // No receiver answers on 127.0.0.1
        scan(activity, QR);
        joined(activity, 0);
        await(() -> activity.state == DeviceSenderActivity.State.SCAN);
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the scan fragment in sender_container and calls the barcode view's private callback
     * directly with a QR result, the same entry a camera decode uses. It then idles so the state
     * change runs before the caller asserts.
     */
    static void scan(DeviceSenderActivity activity, String text) {
        DeviceSenderScanQrcodeFragment scan = (DeviceSenderScanQrcodeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sender_container);
        BarcodeCallback callback = ReflectionHelpers.getField(scan.barcodeView.getBarcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        idle();
    }

    /** The system's answer to the hotspot's network suggestion (API 30+): 0 saved, 1 failed, -1 the user cancels. */
    static void joined(DeviceSenderActivity activity, int status) {
        // Checks that the waiting text names the ssid, then answers the suggestion request: a
        // negative status as RESULT_CANCELED, otherwise as RESULT_OK with the status in an integer
        // list.
        DeviceSenderConnectHotspotFragment connect = (DeviceSenderConnectHotspotFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sender_container);
        assertEquals(true, connect.tvWaiting.getText().toString().contains(connect.ssid));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Takes the plain started activity off the queue, so later reads of started activities see
        // only newer ones.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, status < 0 ? android.app.Activity.RESULT_CANCELED : android.app.Activity.RESULT_OK,
                new Intent().putIntegerArrayListExtra("", new ArrayList<>(Arrays.asList(status))));
    }
}
