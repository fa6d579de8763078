/*
 * Base for hotspot screens that turns hotspot broadcasts into calls to the subclass's
 * onHotspotStarted and onHotspotStopped while the screen is resumed. One lazily created
 * ConnectionHelper serves the permission request, the receiver's configuration reads and
 * onDestroy. needsPermissionCheck decides when onResume asks for the permission again. On Android
 * O and later the receiver also reads a started flag, a failure reason and the hotspot details,
 * and shows a warning when the access point is in an incompatible mode.
 */
package app.hotspot;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import core.app.base.util.ConnectionHelper;
import app.util.net.AppUtils;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import com.genonbeta.android.framework.ui.callback.SnackbarSupport;

import core.data.app.StringLookup;
import core.app.base.network.ConnectionUtils;
import lib.transfer.core.util.AppHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.share_fly.free.R;
import net.zaldania.service.HotspotService;

public abstract class HotspotBaseActivity extends RxAppCompatActivity
        implements SnackbarSupport {
    public static final String hotspotStateAction = StringLookup.lookup("");

    public ColorStateList tintColors;

    /**
     * Called on the main thread with the SSID, the pre-shared key and a security code, from either
     * receiver branch.
     */
    public abstract void onHotspotStarted(String ssid, String password, int securityType);

    public abstract void onHotspotStopped();

    public final String tag = getClass().getSimpleName();
    public final IntentFilter intentFilter = new IntentFilter();
    public final HotspotStateReceiver receiver = new HotspotStateReceiver();

    /**
     * Starts true so the first onResume asks. It is cleared once asked, and set back by
     * StateFlagSetter while the request is still waiting or by OpenSettingsListener after leaving
     * for settings.
     */
    public boolean needsPermissionCheck = true;
    public ConnectionHelper hotspotHelper;
    /**
     * Built on the first incompatible-mode failure and reused for later ones.
     */
    public AlertDialog warningDialog;

    public final ConnectionHelper getHotspotHelper() {
        if (hotspotHelper == null)
            hotspotHelper = new ConnectionHelper(new ConnectionUtils(this), this);
        return hotspotHelper;
    }

    @Override
    public void onDestroy() {
        // Creates the helper if nothing needed it yet, then stops HotspotService before the base
        // class tears the activity down.
        getHotspotHelper();
        stopService(new Intent(this, HotspotService.class));
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i = 0; i < permissions.length; i++) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            String permission = permissions[i];
            StringLookup.lookup("");
            int grantResult = grantResults[i];
        }
        // 643 is the code onResume passes; when its result comes back the request is made again
        // and StateFlagSetter records whether it still waits.
        if (643 == requestCode)
            getHotspotHelper().requestManageSystemPermission(true, this,
                    643, new StateFlagSetter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so broadcasts sent while paused never reach
        // this screen.
        registerReceiver(receiver, intentFilter);
        if (needsPermissionCheck) {
            getHotspotHelper()
                    .requestManageSystemPermission(true, this, 643,
                            new StateFlagSetter(this));
            needsPermissionCheck = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentFilter.addAction(hotspotStateAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intentFilter.addAction(StringLookup.lookup(""));
        }
        tintColors = ColorStateList.valueOf(
                ContextCompat.getColor(this, AppHelper.resolveAttr(this, R.attr.hh))
        );
    }

    @Override
    public void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    public class HotspotStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            StringLookup.lookup("");
            intent.getAction();
            if (StringLookup.lookup("").equals(intent.getAction())) {
                int state = intent.getIntExtra(StringLookup.lookup(""), -1);
                // only the last digit of the state code is checked
                state %= 10;
                StringLookup.lookup("");
                // Example: 13 becomes 3 and is handled as started, and 11 becomes 1 and is handled
                // as stopped. A missing extra stays -1, because -1 % 10 is -1 in Java, so it
                // matches no case.
                switch (state) {
                    case 1:
                        onHotspotStopped();
                        break;
                    // The timer is bound to the lifecycle, so it is dropped if the screen pauses
                    // within the delay, and its result is delivered on the main thread.
                    case 3:
                        // wait 500 ms before reading the hotspot configuration
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .compose(HotspotBaseActivity.this.<Long>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        // Only below O is the configuration read back from the
                                        // access-point manager and reported; on O and later the
                                        // tick is ignored here, since the O-only branch reports
                                        // the start.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                            WifiConfiguration configuration = getHotspotHelper()
                                                    .connectionUtils.apManager.getConfiguration();
                                            if (configuration != null) {
                                                onHotspotStarted(configuration.SSID,
                                                        configuration.preSharedKey,
                                                        AppUtils.getAllowedKeyMgmt(configuration));
                                            }
                                        }
                                    }
                                });
                        break;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && StringLookup.lookup("").equals(intent.getAction())) {
                // A missing flag counts as not started and a missing reason as -1, which leads to
                // the plain stop branch.
                boolean started = intent.getBooleanExtra(StringLookup.lookup(""), false);
                int reason = intent.getIntExtra(StringLookup.lookup(""), -1);
                StringLookup.lookup("");
                StringLookup.lookup("");
                if (started) {
                    StringLookup.lookup("");
                    // SSID, password and security type come straight from the extras; a missing
                    // security type becomes 0.
                    onHotspotStarted(
                            intent.getStringExtra(StringLookup.lookup("")),
                            intent.getStringExtra(StringLookup.lookup("")),
                            intent.getIntExtra(StringLookup.lookup(""), 0)
                    );
                } else if (reason == WifiManager.LocalOnlyHotspotCallback.ERROR_INCOMPATIBLE_MODE
                        && getHotspotHelper().connectionUtils.apManager.isEnabled()) {
                    // Incompatible mode while the access point is still enabled: report stopped,
                    // then show the non-cancelable warning whose buttons open settings or close
                    // the screen.
                    StringLookup.lookup("");
                    onHotspotStopped();
                    if (warningDialog == null)
                        warningDialog = new AlertDialog.Builder(HotspotBaseActivity.this, R.style.vw)
                                .setMessage(R.string.ey)
                                .setPositiveButton(R.string.e5, new OpenSettingsListener(HotspotBaseActivity.this))
                                .setNegativeButton(R.string.dg, new ExitListener(HotspotBaseActivity.this))
                                .setCancelable(false)
                                .create();
                    if (!warningDialog.isShowing()) {
                        warningDialog.show();
                    }
                } else {
                    // Every other non-start, including an incompatible-mode reason with the access
                    // point off, is treated as a stop.
                    onHotspotStopped();
                }
            }
        }
    }


}
