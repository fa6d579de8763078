/*
 * Maps a MIME type to a drawable by the part before the slash; null or unmatched types get the
 * generic file icon.
 */
package app.common.core.util;

import net.share_fly.free.R;

public class MimeIcons {

    public static int forMimeType(String mimeType) {
        // For example, "video/mp4" gives "video", and a type with no slash keeps the whole string
        // as its major part.
        String major = mimeType == null ? "" : mimeType.split("/")[0];
        switch (major) {
            case "image":
                return R.drawable.ic_mime_image;
            case "video":
                return R.drawable.ic_mime_video;
            case "audio":
                return R.drawable.ic_mime_audio;
            default:
                return R.drawable.ic_file;
        }
    }
}
