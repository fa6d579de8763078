package framework.app.server;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import core.data.app.StringLookup;
import fi.iki.elonen.NanoHTTPD;

/** The phone's web server: it gives a browser the app's own APK (the invite screen's address). */
public class WebShareServer extends NanoHTTPD {
    public static final String apkMimeType = "application/vnd.android.package-archive";
    /** The path that InviteHotspotActivity appends to the address it shows. */
    public static final String apkPath = StringLookup.get("");

    public final Context context;

    public WebShareServer(Context context, int port) {
        super(port);
        this.context = context.getApplicationContext();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.equals("/" + apkPath) || uri.equals(apkPath))
            return serveApk();
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    public final Response serveApk() {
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
}
