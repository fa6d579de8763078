/*
 * Screen for editing the user's nickname and profile picture, also used in a setup mode chosen
 * through an intent extra. On start it fills the nickname from the network hostname and loads any
 * picture saved earlier in private app storage. A camera capture replaces the picture with the
 * thumbnail it returns. Saving rejects an empty nickname, writes the picture as a PNG file and
 * stores the nickname in the default preferences. In setup mode it also sets a flag and opens the
 * home screen before finishing.
 */
package net.zaldania.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.NetUtils;
import app.hotspot.LanguageAwareActivity;

import butterknife.ButterKnife;

import common.sharing.app.util.PreferenceUtils;

import core.data.app.StringLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.share_fly.free.R;
import net.zaldania.adapter.ProfileEditorAdapter;

public class ProfileEditorActivity extends LanguageAwareActivity {
    public static final String EXTRA_MODE = StringLookup.get("");
    public static final int requestTakePicture = 1;
    public static final String pictureFile = "profile.png";

    public enum Mode {
        SETUP
    }

    public Toolbar toolbar;
    public TextView tvTitle;
    public ImageView ivPicture;
    public EditText etNickname;
    public RecyclerView rvPicture;

    public boolean setupMode;
    public Drawable picture;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_editor);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Setup mode is on only when the extra equals the name SETUP exactly; a missing extra
        // leaves the screen in edit mode.
        setupMode = Mode.SETUP.toString().equals(getIntent().getStringExtra(EXTRA_MODE));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(!setupMode);
        tvTitle.setText(setupMode ? R.string.profile_setup_title : R.string.profile_edit_title);

        // Picture choices are laid out in one horizontal row.
        rvPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPicture.setAdapter(new ProfileEditorAdapter(this));

        etNickname.setText(NetUtils.getHostname(this));
        File file = new File(getFilesDir(), pictureFile);
        // A picture is loaded only if a file from an earlier save exists; otherwise picture stays
        // null.
        if (file.exists())
            setPicture(new BitmapDrawable(getResources(), file.getPath()));
    }

    public void setPicture(Drawable drawable) {
        picture = drawable;
        ivPicture.setImageDrawable(drawable);
    }

    public void clickTakePicture() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestTakePicture);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result that has extras is used; the data extra holds a small
        // thumbnail Bitmap, not a full-size photo.
        if (requestCode == requestTakePicture && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            if (thumbnail != null)
                setPicture(new BitmapDrawable(getResources(), thumbnail));
        }
    }

    public void clickSave() {
        String nickname = etNickname.getText().toString().trim();
        // The text is trimmed first, so a nickname made only of spaces also counts as empty; the
        // error is shown and nothing is saved.
        if (nickname.isEmpty()) {
            etNickname.setError(getString(R.string.profile_nickname_empty));
            return;
        }

        // With no picture set, a file saved earlier is left as it is.
        if (picture != null)
            savePicture();

        SharedPreferences.Editor editor = PreferenceUtils.getDefaultPreferences(this).edit()
                .putString(PreferenceUtils.keyNickname, nickname);
        // Setup mode also stores true under a key taken from StringLookup.
        if (setupMode)
            editor.putBoolean(StringLookup.get(""), true);
        // apply writes in the background, so the screen can finish without waiting for the disk.
        editor.apply();

        if (setupMode)
            startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void savePicture() {
        // Intrinsic sizes can be -1 for drawables that have none, so each side is raised to at
        // least 1 pixel (for example -1 becomes 1), because createBitmap rejects sizes of 0 or
        // less.
        int width = Math.max(picture.getIntrinsicWidth(), 1), height = Math.max(picture.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The drawable is drawn into the new bitmap at full size; PNG is lossless, so the quality
        // value of 100 has no effect.
        picture.setBounds(0, 0, width, height);
        picture.draw(new Canvas(bitmap));
        try (FileOutputStream out = openFileOutput(pictureFile, MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged; clickSave still goes on to store the nickname.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
