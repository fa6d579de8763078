/*
 * Tests sharing with a computer's browser. WebShareActivity chooses between a hotspot route and a
 * Wi-Fi route, and WebHotspotActivity or WebWifiFragment runs an HTTP server on port 8080 that the
 * tests reach over loopback. The test class registers itself on EventBus and records every event
 * in a thread-safe list, since the server posts from its own threads. await(type) waits for such
 * an event and then idles. Tests cover pairing when the page loads, phone-to-browser download,
 * browser-to-phone multipart upload, stopping from the progress screen, the Wi-Fi panels and the
 * back-press confirmation.
 */
package net.zaldania.activity.pc;

import static net.zaldania.activity.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;
import com.genonbeta.android.database.SQLQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model.FlagHolder;
import app.model.PairHolder;
import app.util.net.AppUtils;
import core.app.util.storage.StorageUtils;
import core.data.app.config.InterfaceFilters;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferItemEvent;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferItem;
import net.share_fly.free.R;
import net.zaldania.activity.transfer.TransferProgressActivity;
import net.zaldania.activity.Ui;
import net.zaldania.fragment.WebWifiFragment;
import net.zaldania.service.HotspotService;

@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    /**
     * CopyOnWriteArrayList, because server threads add events while the test thread reads and
     * streams the list.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();
    final List<ActivityController<?>> started = new ArrayList<>();
    Application app;

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        // Registered for each test and unregistered in tearDown, so events never carry from one
        // test to the next.
        EventBus.getDefault().register(this);
        resetLibraryStatics();
    }

    @After
    public void tearDown() {
        // Idles first so work the server posted to the main thread runs before the bus is left and
        // the screens are torn down.
        idle();
        EventBus.getDefault().unregister(this);
        // Each started screen is taken through pause, stop and destroy.
        for (ActivityController<?> controller : started)
            controller.pause().stop().destroy();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The computer's browser, on this machine: the status and the body of a request. */
    static Object[] http(String path, byte[] multipart) throws Exception {
        // Writing a multipart body turns the request into a POST. Statuses of 400 and above are
        // read from the error stream, because getInputStream throws for them.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        if (multipart != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            connection.getOutputStream().write(multipart);
        }
        int code = connection.getResponseCode();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.transferTo(out);
        }
        return new Object[]{code, out.toString("UTF-8")};
    }

    /**
     * Builds a multipart body with boundary XyZ, one text/plain part named file for each
     * name-and-content pair; ("a.txt", "first") gives one part with filename a.txt and body first.
     * With no arguments only the closing boundary remains.
     */
    static byte[] multipart(String... nameAndContent) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameAndContent.length; i += 2)
            body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(nameAndContent[i])
                    .append("\"\r\nContent-Type: text/plain\r\n\r\n").append(nameAndContent[i + 1]).append("\r\n");
        return body.append("--XyZ--\r\n").toString().getBytes();
    }

    /** Waits for an event of the server's threads, then runs what it posted to the main thread. */
    void await(Class<?> type) throws InterruptedException {
        Ui.await(() -> events.stream().anyMatch(type::isInstance));
        idle();
    }

    /**
     * All rows of one group, selected by transferId.
     */
    List<TransferItem> items(long groupId) {
        return AppDatabase.getInstance(app).castQuery(new SQLQuery.Select(TransferItem.table)
                .setWhere("transferId=?", String.valueOf(groupId)), TransferItem.class);
    }

    /**
     * Opens the hotspot screen, checks that it started HotspotService, and reports the hotspot up
     * so the web server starts.
     */
    WebHotspotActivity serve() {
        WebHotspotActivity activity = start(WebHotspotActivity.class, null);
        assertEquals(HotspotService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        activity.onHotspotStarted("DIRECT-web", "passphrase1", 4);
        assertTrue(activity.server.isAlive());
        return activity;
    }

    @Test
    public void chooserOpensHotspotAndWifi() {
        WebShareActivity chooser = start(WebShareActivity.class, null);
        click(chooser.findViewById(R.id.r8));
        assertEquals(WebHotspotActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        // A second chooser is built because the first is already finishing.
        start(WebShareActivity.class, null).findViewById(R.id.rs).performClick();
        assertEquals(WebWifiActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesOverHotspotAndBrowserConnects() throws Exception {
        WebHotspotActivity activity = serve();
        String address = activity.tvAddress.getText().toString();
        // The address is that of this machine's first IPv4 interface other than loopback; without one there is none to show
        boolean reachable = !AppUtils.getLocalAddresses(true, InterfaceFilters.DEFAULT).isEmpty();
        assertTrue(address, reachable ? address.matches("http://[0-9.]+:8080") : address.isEmpty());
        assertEquals("DIRECT-web", activity.tvName.getText().toString());
        if (reachable)
            Ui.await(() -> activity.ivQRCode.getDrawable() instanceof BitmapDrawable);
        assertEquals(reachable, activity.ivQRCode.getDrawable() instanceof BitmapDrawable);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        click(activity.tvAddress);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.tvPassword.performClick();
        assertEquals("passphrase1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(app).clearNextStartedActivities();

        // only the page itself tells the screen that a browser came
        assertEquals(200, http("/list", null)[0]);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Loading the root page, whose HTML refers to /upload, is what posts PairHolder and opens
        // WebOpenedActivity with the address as extra.
        assertTrue(((String) http("/", null)[1]).contains("/upload"));
        await(PairHolder.class);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebOpenedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(address, opened.getStringExtra(""));

        // Back asks for confirmation: the negative button keeps the screen open and the positive
        // one finishes it.
        activity.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsFromPhoneToBrowser() throws Exception {
        WebHotspotActivity server = serve();
        WebOpenedActivity opened = start(WebOpenedActivity.class, null);
        // The opened screen's send button starts the content picker, built here from that intent.
        click(opened.findViewById(R.id.dl));
        ContentSharingActivity sharing = start(ContentSharingActivity.class, shadowOf(app).getNextStartedActivity());

        File file = new File(app.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "hello browser".getBytes());
        Uri uri = FileProvider.getUriForFile(app, "net.share_fly.free.fileprovider", file);
        shadowOf(sharing).receiveResult(shadowOf(sharing).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        idle();
        // The first recorded event is the OUTGOING group's state, and its id must be pending on
        // the server.
        TransferStateEvent state = (TransferStateEvent) events.get(0);
        assertEquals(TransferItem.Type.OUTGOING, state.type);
        assertTrue(server.server.pendingIds.contains(state.groupId));
        assertEquals(TransferProgressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened.isFinishing());

        JSONObject listed = new org.json.JSONArray((String) http("/list", null)[1]).getJSONObject(0);
        assertEquals("notes.txt", listed.getString("name"));
        // The browser lists the file and downloads it by id; finishing the download posts
        // FlagHolder.
        assertEquals("hello browser", http("/download?id=" + listed.getLong("id"), null)[1]);
        await(FlagHolder.class);
        TransferItem item = items(state.groupId).get(0);
        assertEquals(TransferItem.State.DONE, item.state);
        // 13 is the byte length of "hello browser".
        assertEquals(13, item.state.transferredBytes);
        assertTrue(events.stream().anyMatch(e -> e instanceof TransferItemEvent && ((TransferItemEvent) e).itemId == item.id));
        // The last event is a FlagHolder with false; with nothing left pending, the hotspot screen
        // finishes and its server stops.
        assertFalse(((FlagHolder) events.get(events.size() - 1)).flag);
        assertTrue(server.server.pendingIds.isEmpty());
        assertTrue(server.isFinishing());
        assertFalse(server.server.isAlive());
    }

    @Test
    public void receivesFromBrowser() throws Exception {
        WebHotspotActivity server = serve();
        // A body with no parts gets 400 and posts no event.
        assertEquals(400, http("/upload", multipart())[0]);
        assertTrue(events.isEmpty());

        // Two files in one request make one INCOMING group with a DONE item for each.
        assertEquals("OK", http("/upload", multipart("a.txt", "first", "b.txt", "second file"))[1]);
        await(FlagHolder.class);
        File folder = new File(StorageUtils.getStorageFolder(app).getUri().getPath());
        assertEquals("second file", new String(Files.readAllBytes(new File(folder, "b.txt").toPath())));
        TransferStateEvent state = (TransferStateEvent) events.get(0);
        assertEquals(TransferItem.Type.INCOMING, state.type);
        List<TransferItem> items = items(state.groupId);
        assertEquals(2, items.size());
        for (TransferItem item : items) {
            assertEquals(TransferItem.State.DONE, item.state);
            assertEquals(Uri.fromFile(new File(folder, item.name)).toString(), item.uri);
            // Each saved file's length on disk must equal the size the item recorded.
            assertTrue(new File(folder, item.name).length() == item.size);
            assertTrue(events.stream().anyMatch(e -> e instanceof TransferItemEvent && ((TransferItemEvent) e).itemId == item.id));
        }
        assertFalse(((FlagHolder) events.get(events.size() - 1)).flag);
        assertTrue(server.isFinishing());
    }

    @Test
    public void finishStopsServer() {
        WebHotspotActivity server = serve();
        // The progress screen is opened for a web share; confirming its stop button posts
        // FlagHolder true, which stops the server and finishes both screens.
        TransferProgressActivity progress = start(TransferProgressActivity.class, new Intent(app, TransferProgressActivity.class)
                .putExtra("", ContentSharingActivity.SharingType.WEB.toString()));
        click(progress.findViewById(R.id.dg));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((FlagHolder) events.get(0)).flag);
        assertTrue(server.isFinishing());
        assertFalse(server.server.isAlive());
        assertTrue(progress.isFinishing());
    }

    /**
     * WebWifiActivity hosts the fragment in android.R.id.content.
     */
    WebWifiFragment wifiScreen() {
        return (WebWifiFragment) start(WebWifiActivity.class, null).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    @Test
    public void sharesOverWifi() throws Exception {
        WebWifiFragment fragment = wifiScreen();
        // The disabled panel shows first; the enabled broadcast switches to the disconnected panel
        // and the disabled one brings it back.
        assertEquals(View.VISIBLE, fragment.layoutDisabled.getVisibility());
        // the Wi-Fi state broadcast, under the action and extra the fragment listens for
        app.sendBroadcast(new Intent("").putExtra("", WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertEquals(View.GONE, fragment.layoutDisabled.getVisibility());
        assertEquals(View.VISIBLE, fragment.layoutDisconnected.getVisibility());
        app.sendBroadcast(new Intent("").putExtra("", WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(View.VISIBLE, fragment.layoutDisabled.getVisibility());

        // from API 29 the switch opens the system's Wi-Fi panel, from a worker thread
        fragment.getView().findViewById(R.id.re).performClick();
        Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        fragment.getActivity().onBackPressed(); // nothing served: back closes the screen
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void wifiSwitchTurnsWifiOnUpToApi28() {
        WifiManager manager = app.getSystemService(WifiManager.class);
        manager.setWifiEnabled(false);
        View wifiSwitch = wifiScreen().getView().findViewById(R.id.re);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to 28 only around the click and restored in finally, so later tests
        // see the real value even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            wifiSwitch.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On API 28 the switch turns Wi-Fi on through WifiManager directly.
        assertTrue(manager.isWifiEnabled());
    }

    @Test
    public void wifiScreenOpensOnBrowserAndAsksBeforeStopping() throws Exception {
        WebWifiFragment fragment = wifiScreen();
        fragment.server.start(5000, false); // what a connected Wi-Fi does
        http("/", null);
        await(PairHolder.class);
        assertEquals(WebOpenedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With a server running, back asks first; only the positive button finishes the screen.
        fragment.getActivity().onBackPressed();
        assertFalse(fragment.getActivity().isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.getActivity().isFinishing());
        // Destroying the screen, the only one started and so at index 0, must stop the server;
        // removing it keeps tearDown from destroying it twice.
        started.remove(0).pause().stop().destroy();
        assertFalse(fragment.server.isAlive());
    }
}
