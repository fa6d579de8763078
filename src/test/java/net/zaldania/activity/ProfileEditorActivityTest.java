/*
 * Robolectric tests of ProfileEditorActivity opened without setup arguments. The nickname defaults
 * to the device model, and the avatar can be picked from a list or taken with the camera. Saving
 * stores the nickname as the hostname and finishes without opening another screen. A blank
 * nickname is refused with an error.
 */
package net.zaldania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;

import app.core.util.NetUtils;
import net.share_fly.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile editor opened from Home (edit mode). */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorActivityTest {
    ProfileEditorActivity open() {
        ProfileEditorActivity editor = Robolectric.buildActivity(ProfileEditorActivity.class).setup().get();
        // Runs work the activity posted to the main looper while starting, so loaded fields are
        // filled before assertions.
        Ui.idle();
        return editor;
    }

    @Test
    public void pickAvatarTakePhotoAndSave() {
        ProfileEditorActivity editor = open();
        assertFalse(editor.setupMode);
        assertEquals(Build.MODEL, editor.etNickname.getText().toString());

        // Picking position 2 of the avatar list must make its drawable both the current picture
        // and the one shown.
        Ui.click(editor.rvPicture.findViewHolderForAdapterPosition(2).itemView);
        assertSame(editor.picture, editor.ivPicture.getDrawable());
        assertNotNull(editor.picture);

        Ui.click(editor.findViewById(R.id.j6));
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Robolectric also records the for-result launch as a plain started activity. Taking it
        // off here lets the later assertNull check that saving starts nothing new.
        shadowOf(editor).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera returns its thumbnail as a Bitmap under the "data" extra. This 8 by 8 bitmap
        // must be the one displayed.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) editor.ivPicture.getDrawable()).getBitmap());

        editor.etNickname.setText("Grace Hopper");
        Ui.click(editor.findViewById(R.id.dk));
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity()); // edit mode returns
        assertEquals("Grace Hopper", NetUtils.getHostname(editor));

        ProfileEditorActivity again = open(); // shows what was saved
        assertEquals("Grace Hopper", again.etNickname.getText().toString());
        // The saved picture is read back at its 8-pixel width.
        assertEquals(8, again.picture.getIntrinsicWidth());
    }

    @Test
    public void emptyNicknameIsRefused() {
        ProfileEditorActivity editor = open();
        // A nickname of whitespace only counts as empty, so it is refused and the stored hostname
        // keeps its default.
        editor.etNickname.setText("   ");
        Ui.click(editor.findViewById(R.id.dk));
        assertEquals(editor.getString(R.string.profile_nickname_empty), editor.etNickname.getError().toString());
        assertFalse(editor.isFinishing());
        assertEquals(Build.MODEL, NetUtils.getHostname(editor));
    }
}
