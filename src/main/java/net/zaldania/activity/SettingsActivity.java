/*
 * Settings screen that shows the current language, the storage folder path and the app version.
 * From it the user can change the language, share the app, open the policy and agreement pages in
 * WebActivity, or send feedback from the menu. Each of these actions first logs an analytics
 * event. The click handlers are attached by SettingsActivity_ViewBinding, which ButterKnife.bind
 * uses. Choosing a language stores its index and posts a LanguageChangedEvent. If the language
 * differs from the current one, it is also applied and the activity is recreated.
 */
package net.zaldania.activity;

import app.util.net.AppUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SimpleAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.hotspot.LanguageAwareActivity;
import app.locale.LocaleUtils;
import app.model.LanguageChangedEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.sharing.app.share.ShareUtils;
import core.data.app.StringLookup;
import core.app.util.storage.StorageUtils;

import com.allen.library.SuperTextView;
import com.genonbeta.TrebleShot.App;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.share_fly.free.R;

public class SettingsActivity extends LanguageAwareActivity {

    @BindView(R.id.qg)
    public Toolbar toolbar;
    @BindView(R.id.rb)
    public SuperTextView tvLanguage;
    @BindView(R.id.rm)
    public SuperTextView tvStorage;
    @BindView(R.id.rj)
    public SuperTextView tvShare;
    @BindView(R.id.rq)
    public SuperTextView tvVersionName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        // Binding must come after setContentView so the decor view already holds the layout; the
        // toolbar and text views are null until this line runs.
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The locale's name is shown in that same locale, e.g. a German locale shows as Deutsch.
        tvLanguage.setRightString(LocaleUtils.getLocale(this).getDisplayName(LocaleUtils.getLocale(this)));
        tvStorage.setRightString(StorageUtils.getStorageFolder(this).getUri().getPath());

        // Stays empty if the package lookup fails, so the version row then shows an empty string.
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersionName.setRightString(versionName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back and R.id.bx sends feedback. Any other item goes to the superclass, so
        // only these two handled items reach return true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.bx:
                AppUtils.logAnalyticsEvent(StringLookup.get(""));
                // Builds a send intent with a one-element string array extra and the localized
                // subject, then wraps it in a chooser so the user picks the app that handles it.
                String subject = getString(R.string.j3);
                Intent intent = new Intent(StringLookup.get(""));
                intent.setType(StringLookup.get(""));
                intent.putExtra(StringLookup.get(""), new String[]{StringLookup.get("")});
                intent.putExtra(StringLookup.get(""), subject);
                if (!TextUtils.isEmpty(null)) {
                    intent.putExtra(StringLookup.get(""), (String) null);
                }
                startActivity(Intent.createChooser(intent, StringLookup.get("")));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick
    public void clickAgreement() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        startActivity(new Intent(this, WebActivity.class)
                .putExtra(StringLookup.get(""), getString(R.string.b2))
                .putExtra(StringLookup.get(""), StringLookup.get("")));
    }

    @OnClick
    public void clickLanguage() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        // One row per entry of App.supportedLocales, in array order; the order matters because the
        // dialog's which index maps back into the same array.
        List<Map<String, Object>> data = new ArrayList<>();
        for (Locale locale : App.supportedLocales) {
            Map<String, Object> datum = new HashMap<>();
            // Each row holds the locale's name, shown in the current locale, and a Boolean that
            // marks the active locale.
            datum.put(StringLookup.get(""), locale.getDisplayName(LocaleUtils.getLocale(this)));
            datum.put(StringLookup.get(""), LocaleUtils.isCurrentLocale(this, locale));
            data.add(datum);
        }

        // The from keys must match the keys put into each row and pair by position with the to
        // IDs; SimpleAdapter applies a Boolean value through setChecked when the target view is
        // Checkable.
        SimpleAdapter adapter = new SimpleAdapter(this,
                data,
                R.layout.bl,
                new String[]{StringLookup.get(""), StringLookup.get("")},
                new int[]{R.id.rp, R.id.e6});
        new AlertDialog.Builder(this)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Locale locale = App.supportedLocales[which];
                        // Reselecting the current language skips applying and recreating, but the
                        // index is still rewritten and the event still posted.
                        if (!LocaleUtils.isCurrentLocale(SettingsActivity.this, locale)) {
                            LocaleUtils.applyLocale(SettingsActivity.this, locale);
                            SettingsActivity.this.recreate();
                        }
                        // Stores the array index, not the locale, so reordering
                        // App.supportedLocales would change which language a saved value means.
                        AppUtils.getPrefs().edit().putInt(StringLookup.get(""), which).apply();
                        EventBus.getDefault().post(new LanguageChangedEvent());
                    }
                }).show();
    }

    @OnClick
    public void clickPolicy() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        startActivity(new Intent(this, WebActivity.class)
                .putExtra(StringLookup.get(""), getString(R.string.b0))
                .putExtra(StringLookup.get(""), StringLookup.get("")));
    }

    @OnClick
    public void clickShare() {
        AppUtils.logAnalyticsEvent(StringLookup.get(""));
        ShareUtils.shareLink(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the menu that holds the feedback item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.l, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
