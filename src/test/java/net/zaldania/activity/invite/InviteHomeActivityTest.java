package net.zaldania.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import common.sharing.app.share.ShareUtils;
import net.share_fly.free.R;
import net.zaldania.activity.transfer.TransferTests;

@RunWith(RobolectricTestRunner.class)
public class InviteHomeActivityTest {
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    @After
    public void resetLibraryStatics() {
        TransferTests.resetLibraryStatics();
    }

    @Test
    public void invitesByLinkQrCodeShareDialogBluetoothOrHotspot() throws Exception {
        InviteHomeActivity activity = Robolectric.buildActivity(InviteHomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        click(activity, R.id.di);
        Intent link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, link.getAction());
        assertEquals("text/plain", link.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        click(activity, R.id.dj);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.ij)).getDrawable());
        qr.dismiss();

        click(activity, R.id.j4);
        assertTrue(ShadowDialog.getLatestDialog() != qr && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, R.id.df);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult apk = shadow.getNextStartedActivityForResult();
        assertEquals(ShareUtils.requestCode, apk.requestCode);
        Intent send = apk.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.share_fly.free.fileprovider", uri.getAuthority());
        assertTrue(activity.getContentResolver().openInputStream(uri).read() != -1);

        click(activity, R.id.dh);
        assertEquals(InviteHotspotActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
