/*
 * Drives the invite home screen through each way of inviting another phone, in one test. The link
 * button must open a plain-text chooser, and the QR button a dialog with an image. Another button
 * opens a second, distinct dialog. The APK share must carry a readable content uri of the app's
 * own package archive. The hotspot button must open InviteHotspotActivity and set RESULT_OK. Each
 * click's effect is read from the shadow activity's queue of started intents or from the latest
 * dialog, so the steps run in order and each takes its own intent off the queue.
 */
package net.zaldania.activity.invite;

import static net.zaldania.activity.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import common.sharing.app.share.ShareUtils;
import net.share_fly.free.R;

@RunWith(RobolectricTestRunner.class)
public class InviteHomeActivityTest {
    @Test
    public void invitesByLinkQrCodeShareDialogBluetoothOrHotspot() throws Exception {
        // Called before the activity is built, so whatever it resets is reset before onCreate
        // runs.
        resetLibraryStatics();
        InviteHomeActivity activity = Robolectric.buildActivity(InviteHomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        click(activity.findViewById(R.id.di));
        Intent link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, link.getAction());
        assertEquals("text/plain", link.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        click(activity.findViewById(R.id.dj));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.ij)).getDrawable());
        qr.dismiss();

        click(activity.findViewById(R.id.j4));
        // The latest dialog must be a new instance and not the dismissed QR dialog, which would
        // otherwise still be reported as latest.
        assertTrue(ShadowDialog.getLatestDialog() != qr && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(activity.findViewById(R.id.df));
        // The share first shows a dialog; only after its positive button does the chooser start
        // for result under ShareUtils.requestCode.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult apk = shadow.getNextStartedActivityForResult();
        assertEquals(ShareUtils.requestCode, apk.requestCode);
        Intent send = apk.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.share_fly.free.fileprovider", uri.getAuthority());
        // Reading one byte shows the provider serves real content and not just a well-formed uri;
        // -1 would mean an empty stream.
        assertTrue(activity.getContentResolver().openInputStream(uri).read() != -1);

        click(activity.findViewById(R.id.dh));
        assertEquals(InviteHotspotActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
