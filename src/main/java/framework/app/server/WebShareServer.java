/*
 * Runs a NanoHTTPD server through which a browser downloads the items of pending transfer groups
 * and uploads files into the app's download folder, and the app's own APK is offered at one fixed
 * path. Every route except the APK needs webShare. pendingIds lists the groups on offer: /list and
 * /download read their items from the database, and a group leaves the set once all its items are
 * DONE. Progress is stored with TransferUtils.update and announced over EventBus, with PairHolder
 * when the page loads and FlagHolder(false) when a group or an upload finishes.
 */
package framework.app.server;

import android.content.Context;
import android.net.Uri;

import com.genonbeta.android.database.SQLQuery;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.model.FlagHolder;
import app.model.PairHolder;
import core.app.util.storage.StorageUtils;
import core.data.app.StringLookup;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferStateEvent;
import fi.iki.elonen.NanoHTTPD;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import lib.transfer.core.util.TransferUtils;
import net.zaldania.activity.pc.WebHotspotActivity;
import net.zaldania.activity.pc.WebWifiActivity;

public class WebShareServer extends NanoHTTPD {
    public static final String apkMimeType = "application/vnd.android.package-archive";
    public static final String apkPath = StringLookup.get("");

    public final Context context;
    /**
     * Group ids offered for download; this class only removes from it. Being copy-on-write,
     * request threads iterate a snapshot while ids are added or removed.
     */
    public final Set<Long> pendingIds = new CopyOnWriteArraySet<>();
    /**
     * Decided from the context passed in, before that is replaced by the application context: only
     * the two web-share activities get the page, list, download and upload routes.
     */
    public final boolean webShare;

    public WebShareServer(Context context, int port) {
        super(port);
        this.context = context.getApplicationContext();
        this.webShare = context instanceof WebHotspotActivity || context instanceof WebWifiActivity;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // Paths match exactly; the query string is not part of getUri, so /download?id=5 reaches
        // serveDownload with id 5.
        if (webShare && uri.equals("/")) {
            EventBus.getDefault().post(new PairHolder());
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, page);
        }
        if (webShare && uri.equals("/list"))
            return serveList();
        if (webShare && uri.equals("/download"))
            return serveDownload(session.getParms().get("id"));
        // Only POST reaches the upload; any other method falls through to 404.
        if (webShare && uri.equals("/upload") && session.getMethod() == Method.POST)
            return serveUpload(session);
        // The APK path is served even when webShare is false.
        if (uri.equals("/" + apkPath))
            return serveApk();
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    public final Response serveApk() {
        // sourceDir is the installed APK file; its length is sent as the body size, and the
        // download is named after the app's label.
        File apk = new File(context.getApplicationInfo().sourceDir);
        try {
            Response response = newFixedLengthResponse(Response.Status.OK, apkMimeType, new FileInputStream(apk), apk.length());
            response.addHeader("Content-Disposition", "attachment; filename=\""
                    + context.getApplicationInfo().loadLabel(context.getPackageManager()) + ".apk\"");
            return response;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    public final Response serveList() {
        JSONArray list = new JSONArray();
        try {
            // Items already DONE are left out, so a finished file drops off the page at its next
            // poll, at most 3 seconds later.
            for (TransferItem item : pendingItems(null))
                if (item.state != TransferItem.State.DONE)
                    list.put(new JSONObject().put("id", item.id).put("name", item.name).put("size", item.size)
                            .put("mimeType", item.mimeType));
        } catch (JSONException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", list.toString());
    }

    private List<TransferItem> pendingItems(Long groupId) {
        List<TransferItem> items = new ArrayList<>();
        // One query per pending group, with rows matched on transferId; a null groupId reads every
        // group, otherwise only that one.
        for (Long id : pendingIds)
            if (groupId == null || groupId.equals(id))
                items.addAll(AppDatabase.getInstance(context).castQuery(new SQLQuery.Select(TransferItem.table)
                        .setWhere("transferId=?", String.valueOf(id)), TransferItem.class));
        return items;
    }

    public final Response serveDownload(String id) {
        TransferItem found = null;
        // Ids compare as strings, so a missing id parameter (null) matches nothing and gives 404.
        for (TransferItem item : pendingItems(null))
            if (String.valueOf(item.id).equals(id))
                found = item;
        if (found == null)
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");

        final TransferItem item = found;
        final AppDatabase database = AppDatabase.getInstance(context);
        final long started = System.currentTimeMillis();
        InputStream stream;
        try {
            // A URI that cannot be opened gives 404 before the item's state is touched.
            stream = context.getContentResolver().openInputStream(Uri.parse(item.uri));
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, e.toString());
        }
        // Marked IN_PROGRESS before sending; the stream wrapper below records the outcome when the
        // stream is closed.
        TransferUtils.update(database, item, TransferItem.State.IN_PROGRESS, 0, 0);

        Response response = newFixedLengthResponse(Response.Status.OK, item.mimeType, new FilterInputStream(stream) {
            long sent;

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int read = super.read(buffer, offset, length);
                if (read > 0)
                    sent += read;
                return read;
            }

            @Override
            public void close() throws IOException {
                if (item.state != TransferItem.State.IN_PROGRESS)
                    return;
                super.close();
                // Reaching item.size counts as DONE, anything short as INTERRUPTED: for a
                // 1000-byte item, a client that stops after 400 bytes leaves it INTERRUPTED at 400
                // bytes, with the time since the request.
                TransferUtils.update(database, item, sent >= item.size ? TransferItem.State.DONE
                        : TransferItem.State.INTERRUPTED, sent, System.currentTimeMillis() - started);
                // Only a finished item can complete its group, and that check re-reads the group's
                // items from the database.
                if (item.state == TransferItem.State.DONE)
                    checkGroupDone(item.transferId);
            }
        }, item.size);
        response.addHeader("Content-Disposition", "attachment; filename=\"" + item.name + "\"");
        return response;
    }

    private void checkGroupDone(long groupId) {
        // A group with no unfinished items, including one with no rows, counts as done.
        for (TransferItem item : pendingItems(groupId))
            if (item.state != TransferItem.State.DONE)
                return;
        // remove is true only for the call that actually took the id out, so FlagHolder(false) is
        // posted once per group.
        if (pendingIds.remove(groupId))
            EventBus.getDefault().post(new FlagHolder(false));
    }

    public final Response serveUpload(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            // NanoHTTPD saves each uploaded part to a temporary file and maps its field name to
            // that path in files; the sent file names arrive as parameter values.
            session.parseBody(files);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }

        // each file part's name is a parameter; a second file of the same part is "name2", and so on
        Map<String, File> uploads = new HashMap<>();
        for (Map.Entry<String, List<String>> parameter : session.getParameters().entrySet())
            for (int i = 0; i < parameter.getValue().size(); i++) {
                // Example: field file with three files gives names [a.txt, b.txt, c.txt] and
                // temporary paths under the keys file, file2 and file3.
                String path = files.get(i == 0 ? parameter.getKey() : parameter.getKey() + (i + 1));
                String name = parameter.getValue().get(i);
                // Plain form fields have no temporary path and are skipped, as are parts with an
                // empty file name.
                if (path != null && name != null && !name.isEmpty())
                    uploads.put(new File(name).getName(), new File(path));
            }
        if (uploads.isEmpty())
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "No file");

        AppDatabase database = AppDatabase.getInstance(context);
        File folder = new File(StorageUtils.getStorageFolder(context).getUri().getPath());
        TransferGroup group = new TransferGroup();
        // Published before the items, which take group.id as their transferId.
        database.publish(group);

        List<TransferItem> items = new ArrayList<>();
        for (Map.Entry<String, File> upload : uploads.entrySet()) {
            TransferItem item = new TransferItem();
            item.transferId = group.id;
            item.name = upload.getKey();
            item.size = upload.getValue().length();
            item.mimeType = getMimeTypeForFile(item.name);
            // Each file lands in the storage folder under its kept name, recorded as a file URI.
            item.uri = Uri.fromFile(new File(folder, item.name)).toString();
            item.type = TransferItem.Type.INCOMING;
            item.state.transferredBytes = 0;
            database.publish(item);
            items.add(item);
        }
        // Posted once every item row exists, before any copying begins.
        EventBus.getDefault().post(new TransferStateEvent(TransferItem.Type.INCOMING, group.id));

        // Copies run one after another on this request's thread; the first IO failure marks that
        // item INTERRUPTED and answers 500, so later items are not copied.
        for (TransferItem item : items) {
            long started = System.currentTimeMillis();
            TransferUtils.update(database, item, TransferItem.State.IN_PROGRESS, 0, 0);
            try (InputStream in = new FileInputStream(uploads.get(item.name));
                 OutputStream out = new FileOutputStream(Uri.parse(item.uri).getPath())) {
                byte[] buffer = new byte[8192];
                int read;
                long copied = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                }
                TransferUtils.update(database, item, TransferItem.State.DONE, copied, System.currentTimeMillis() - started);
            } catch (IOException e) {
                TransferUtils.update(database, item, TransferItem.State.INTERRUPTED, 0, System.currentTimeMillis() - started);
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
            }
        }
        // the transfer ends once the browser has its answer: the web screens stop the server on it
        byte[] answer = "OK".getBytes();
        // The event fires when this two-byte body's stream is closed, not when the response is
        // built.
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, new ByteArrayInputStream(answer) {
            @Override
            public void close() {
                EventBus.getDefault().post(new FlagHolder(false));
            }
        }, answer.length);
    }

    /**
     * The script fetches /list every 3000 ms and rebuilds the list as links to /download?id=…; the
     * form posts any number of files under one field named file, which is why the upload handler
     * looks up file, file2 and so on.
     */
    public static final String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Share</title></head><body>"
            + "<h3>From the phone</h3><ul id=\"files\"></ul>"
            + "<h3>To the phone</h3><form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">"
            + "<input type=\"file\" name=\"file\" multiple> <input type=\"submit\" value=\"Send\"></form>"
            + "<script>function load(){fetch('/list').then(function(r){return r.json()}).then(function(list){"
            + "var ul=document.getElementById('files');ul.innerHTML='';list.forEach(function(f){"
            + "var a=document.createElement('a');a.href='/download?id='+f.id;a.textContent=f.name+' ('+f.size+' B)';"
            + "var li=document.createElement('li');li.appendChild(a);ul.appendChild(li)})})}"
            + "load();setInterval(load,3000)</script></body></html>";
}
