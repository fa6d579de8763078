/*
 * Robolectric tests of SettingsActivity. The rows must show language, storage folder and version,
 * and a long storage path must not squeeze the row's label. The share, feedback and web links must
 * start the expected activities. Picking a language must apply the locale, save its index and
 * recreate open screens. Recreation shows up as those activities no longer being registered on the
 * default EventBus.
 */
package net.zaldania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.net.AppUtils;
import com.allen.library.SuperTextView;
import com.genonbeta.TrebleShot.App;
import core.data.app.StringLookup;
import java.util.Locale;
import net.share_fly.free.R;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static String value(SuperTextView row) {
        // The value shown on a SuperTextView row is read from its second child.
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    String next(SettingsActivity settings) {
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsSettingsAndOpensEachOfItsLinks() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Locale.getDefault().getDisplayName(), value(settings.tvLanguage));
        assertTrue(value(settings.tvStorage).endsWith("/Download/" + settings.getString(R.string.j3)));
        // The right text here is over 700 characters, set on a row later measured 320 pixels wide.
        TextView label = (TextView) settings.tvStorage.setRightString("/storage/emulated/0/" + "folder/".repeat(100)).getChildAt(0);
        settings.tvStorage.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        int labelWidth = label.getMeasuredWidth();
        label.measure(0, 0);
        // The label measured inside the row must be as wide as when measured with no limit, so the
        // long value does not shrink it.
        assertEquals(label.getMeasuredWidth(), labelWidth);
        assertEquals("1.0", value(settings.tvVersionName));

        Ui.click(settings.tvShare);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The share intent is wrapped in a chooser; the ACTION_SEND intent itself sits in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getPackageName()));

        assertTrue(shadowOf(settings).clickMenuItem(R.id.bx)); // feedback
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());

        Ui.click(settings.findViewById(R.id.rg));
        assertEquals(WebActivity.class.getName(), next(settings));
        Ui.click(settings.findViewById(R.id.r2));
        assertEquals(WebActivity.class.getName(), next(settings));
    }

    @Test
    public void pickedLanguageIsAppliedSavedAndRecreatesOpenScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Registration on the bus is the signal used below: once Home is recreated, this instance
        // is no longer registered.
        assertTrue(EventBus.getDefault().isRegistered(home));

        Ui.click(settings.tvLanguage);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(App.supportedLocales.length, list.getAdapter().getCount());
        // Item 1 of the list, which must become App.supportedLocales[1].
        shadowOf(list).performItemClick(1);
        Ui.idle();

        assertEquals(App.supportedLocales[1], Locale.getDefault());
        // The saved preference must hold index 1.
        assertEquals(1, AppUtils.getPrefs().getInt(StringLookup.get(""), -1));
        assertFalse(EventBus.getDefault().isRegistered(home)); // Home was recreated
        assertFalse(EventBus.getDefault().isRegistered(settings));
    }
}
