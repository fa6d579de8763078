package net.zaldania.activity.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;

import butterknife.internal.DebouncingOnClickListener;

import framework.app.server.WebShareServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model.FlagHolder;
import app.model.PairHolder;
import core.app.util.storage.StorageUtils;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferItemEvent;
import core.transfer.common.event.TransferStateEvent;
import lib.transfer.core.model.TransferItem;
import net.share_fly.free.R;
import net.zaldania.activity.transfer.TransferProgressActivity;
import net.zaldania.fragment.WebWifiFragment;

@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    public final List<Object> events = new CopyOnWriteArrayList<>();
    Application app;
    ActivityController<WebHotspotActivity> hotspot;
    ActivityController<WebWifiActivity> wifi;

    @Subscribe
    public void on(TransferStateEvent event) { events.add(event); }

    @Subscribe
    public void on(TransferItemEvent event) { events.add(event); }

    @Subscribe
    public void on(FlagHolder event) { events.add(event); }

    @Subscribe
    public void on(PairHolder event) { events.add(event); }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        EventBus.getDefault().register(this);
        enableClicks();
    }

    /** ButterKnife drops a click until its re-enabling post has run; a test that ended before that leaves it off. */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        idle();
        EventBus.getDefault().unregister(this);
        if (hotspot != null)
            hotspot.pause().stop().destroy();
        if (wifi != null)
            wifi.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The browser: a request to the server on this machine; returns the status and the body. */
    static Object[] http(String method, String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.transferTo(out);
        }
        return new Object[]{code, out.toString(StandardCharsets.UTF_8.name())};
    }

    /** Waits (bounded) for the server threads' events to arrive on the main thread. */
    void await(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 200 && events.stream().noneMatch(type::isInstance); i++)
            Thread.sleep(10);
        idle();
    }

    WebHotspotActivity serve() {
        hotspot = Robolectric.buildActivity(WebHotspotActivity.class).setup();
        hotspot.get().onHotspotStarted("DIRECT-web", "passphrase1", 4);
        assertTrue(hotspot.get().server.isAlive());
        return hotspot.get();
    }

    @Test
    public void chooserOpensHotspotAndWifi() {
        WebShareActivity chooser = Robolectric.buildActivity(WebShareActivity.class).setup().get();
        chooser.findViewById(R.id.r8).performClick();
        idle();
        assertEquals(WebHotspotActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        chooser = Robolectric.buildActivity(WebShareActivity.class).setup().get();
        chooser.findViewById(R.id.rs).performClick();
        assertEquals(WebWifiActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesOverHotspotAndBrowserConnects() throws Exception {
        WebHotspotActivity activity = serve();
        String address = activity.tvAddress.getText().toString();
        assertTrue(address, address.matches("http://[0-9.]+:8080"));
        assertEquals("DIRECT-web", activity.tvName.getText().toString());
        assertEquals("passphrase1", activity.tvPassword.getText().toString());
        for (int i = 0; i < 100 && !(activity.ivQRCode.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(activity.ivQRCode.getDrawable() instanceof BitmapDrawable);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        activity.tvAddress.performClick();
        idle();
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.tvPassword.performClick();
        assertEquals("passphrase1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(app).clearNextStartedActivities();

        // only the page itself tells the screen that a browser came
        assertEquals(200, http("GET", "/list", null, null)[0]);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(((String) http("GET", "/", null, null)[1]).contains("/upload"));
        await(PairHolder.class);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebOpenedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(address, opened.getStringExtra(""));

        // back while serving asks first
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsFromPhoneToBrowser() throws Exception {
        WebHotspotActivity server = serve();
        WebOpenedActivity opened = Robolectric.buildActivity(WebOpenedActivity.class).setup().get();
        opened.findViewById(R.id.dl).performClick();
        idle();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentSharingActivity.class.getName(), share.getComponent().getClassName());
        ContentSharingActivity sharing = Robolectric.buildActivity(ContentSharingActivity.class, share).setup().get();

        // FileProvider keeps the roots it read in a static cache: each test has a data folder of its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new java.util.HashMap<>());
        File file = new File(app.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "hello browser".getBytes(StandardCharsets.UTF_8));
        Uri uri = FileProvider.getUriForFile(app, "net.share_fly.free.fileprovider", file);
        shadowOf(sharing).receiveResult(shadowOf(sharing).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        idle();
        TransferStateEvent state = (TransferStateEvent) events.get(0);
        assertEquals(TransferItem.Type.OUTGOING, state.type);
        assertTrue(server.server instanceof WebShareServer && ((WebShareServer) server.server).pendingIds.contains(state.groupId));
        assertEquals(TransferProgressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened.isFinishing());

        JSONArray list = new JSONArray((String) http("GET", "/list", null, null)[1]);
        assertEquals("notes.txt", list.getJSONObject(0).getString("name"));
        assertEquals("hello browser", http("GET", "/download?id=" + list.getJSONObject(0).getLong("id"), null, null)[1]);
        await(FlagHolder.class);
        TransferItem item = AppDatabase.getInstance(app).castQuery(new com.genonbeta.android.database.SQLQuery.Select(
                TransferItem.TABLE).setWhere("transferId=?", String.valueOf(state.groupId)), TransferItem.class).get(0);
        assertEquals(TransferItem.State.DONE, item.state);
        assertEquals(13, item.state.transferredBytes);
        assertTrue(events.stream().anyMatch(e -> e instanceof TransferItemEvent && ((TransferItemEvent) e).itemId == item.id));
        assertFalse(((FlagHolder) events.get(events.size() - 1)).flag);
        assertTrue(server.isFinishing());
        assertFalse(server.server.isAlive());
        assertTrue(((WebShareServer) server.server).pendingIds.isEmpty());
    }

    static byte[] multipart(String... nameAndContent) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameAndContent.length; i += 2)
            body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(nameAndContent[i])
                    .append("\"\r\nContent-Type: text/plain\r\n\r\n").append(nameAndContent[i + 1]).append("\r\n");
        return body.append("--XyZ--\r\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void receivesFromBrowser() throws Exception {
        WebHotspotActivity server = serve();
        String type = "multipart/form-data; boundary=XyZ";
        assertEquals(400, http("POST", "/upload", type, multipart())[0]);
        assertEquals(400, http("POST", "/upload", type, multipart("", ""))[0]);
        assertTrue(events.isEmpty());

        assertEquals("OK", http("POST", "/upload", type, multipart("a.txt", "first", "b.txt", "second file"))[1]);
        await(FlagHolder.class);
        File folder = new File(StorageUtils.getStorageFolder(app).getUri().getPath());
        assertEquals("first", new String(Files.readAllBytes(new File(folder, "a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("second file", new String(Files.readAllBytes(new File(folder, "b.txt").toPath()), StandardCharsets.UTF_8));

        TransferStateEvent state = (TransferStateEvent) events.get(0);
        assertEquals(TransferItem.Type.INCOMING, state.type);
        List<TransferItem> items = AppDatabase.getInstance(app).castQuery(new com.genonbeta.android.database.SQLQuery.Select(
                TransferItem.TABLE).setWhere("transferId=?", String.valueOf(state.groupId)), TransferItem.class);
        assertEquals(2, items.size());
        for (TransferItem item : items) {
            assertEquals(TransferItem.Type.INCOMING, item.type);
            assertEquals(TransferItem.State.DONE, item.state);
            assertEquals(Uri.fromFile(new File(folder, item.name)).toString(), item.uri);
            assertTrue(events.stream().anyMatch(e -> e instanceof TransferItemEvent && ((TransferItemEvent) e).itemId == item.id));
        }
        assertFalse(((FlagHolder) events.get(events.size() - 1)).flag);
        assertTrue(server.isFinishing());
    }

    @Test
    public void finishStopsServer() {
        WebHotspotActivity server = serve();
        Intent intent = new Intent(app, TransferProgressActivity.class).putExtra("", ContentSharingActivity.SharingType.WEB.toString());
        TransferProgressActivity progress = Robolectric.buildActivity(TransferProgressActivity.class, intent).setup().get();
        progress.findViewById(R.id.dg).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((FlagHolder) events.get(0)).flag);
        assertTrue(server.isFinishing());
        assertFalse(server.server.isAlive());
        assertTrue(progress.isFinishing());
    }

    WebWifiFragment wifiScreen() {
        wifi = Robolectric.buildActivity(WebWifiActivity.class).setup();
        return (WebWifiFragment) wifi.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void sharesOverWifi() throws Exception {
        WebWifiFragment fragment = wifiScreen();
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
        Intent panel = null;
        for (int i = 0; i < 100 && panel == null; i++) {
            Thread.sleep(10);
            panel = shadowOf(wifi.get()).getNextStartedActivity();
        }
        assertNotNull(panel);

        // nothing served: back closes the screen
        wifi.get().onBackPressed();
        assertTrue(wifi.get().isFinishing());
    }

    @Test
    public void wifiSwitchTurnsWifiOnUpToApi28() {
        WifiManager manager = app.getSystemService(WifiManager.class);
        manager.setWifiEnabled(false);
        View wifiSwitch = wifiScreen().getView().findViewById(R.id.re);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            wifiSwitch.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(manager.isWifiEnabled());
    }

    @Test
    public void wifiScreenAsksBeforeStoppingAndOpensOnBrowser() throws Exception {
        WebWifiFragment fragment = wifiScreen();
        fragment.server.start(5000, false); // what a connected Wi-Fi does
        http("GET", "/", null, null);
        await(PairHolder.class);
        assertEquals(WebOpenedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        wifi.get().onBackPressed();
        assertFalse(wifi.get().isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(wifi.get().isFinishing());
        wifi.pause().stop().destroy();
        wifi = null;
        assertFalse(fragment.server.isAlive());
    }
}
