/*
 * Shows a summary once a transfer ends. It reads the transferred byte count and the duration from
 * the launching intent, shows the size and a derived rate, and ranks that rate against a fixed
 * normal distribution. The resulting percentage is highlighted inside a congratulation string.
 * While the screen is resumed, a TransferAdController receives a repeating 15-second tick. onPause
 * disposes timerDisposable if one is held, and onDestroy releases nativeAd when it is set. The
 * views and the share click are wired by ButterKnife through
 * TransferCompletedActivity_ViewBinding.
 */
package net.zaldania.activity.transfer;

import app.util.net.AppUtils;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.TransferAdController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.genonbeta.android.framework.util.FileUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import common.sharing.app.share.ShareUtils;
import core.data.app.StringLookup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.share_fly.free.R;

import org.apache.commons.math3.distribution.NormalDistribution;

public class TransferCompletedActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate; a missing extra gives 0 for both size and time.
     */
    public static final String extraTransferSize = StringLookup.lookup("");
    public static final String extraTransferTime = StringLookup.lookup("");
    public static final String TAG = TransferCompletedActivity.class.getSimpleName();
    public Disposable timerDisposable;
    @BindView(R.id.qg)
    public Toolbar toolbar;
    @BindView(R.id.rk)
    public TextView tvSize;
    @BindView(R.id.rl)
    public TextView tvSpeed;
    @BindView(R.id.rc)
    public TextView tvLevel;
    @BindView(R.id.l_)
    public TemplateView templateView;
    public NativeAd nativeAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        // Must run before the toolbar and text views are used, because those fields stay null
        // until bound.
        ButterKnife.bind(this, getWindow().getDecorView());
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        long size = getIntent().getLongExtra(extraTransferSize, 0);
        long time = getIntent().getLongExtra(extraTransferTime, 0);
        // The rate is 1000 divided by the duration, times the size, and max(time, 1) stops a
        // missing or zero duration from dividing by zero. For example, size 10,485,760 and time
        // 2000 give 0.5 × 10,485,760 = 5,242,880, while time 0 gives 1000 × size.
        double speed = (1000f / Math.max(time, 1)) * size;

        tvSize.setText(FileUtils.sizeExpression(size, false));
        tvSpeed.setText(FileUtils.sizeExpression((long) speed, false) + StringLookup.lookup(""));

        // Mean 4 MiB (4,194,304) and standard deviation 3 MiB (3,145,728); p is the share of the
        // distribution below speed. A speed of 4,194,304 gives p = 0.5, which formats from 50. A
        // speed of 7,340,032, one deviation above the mean, gives about 0.8413, which formats from
        // 84.13.
        NormalDistribution normalDistribution = new NormalDistribution(4 * 1024 * 1024, 3 * 1024 * 1024);
        double p = normalDistribution.cumulativeProbability(speed);

        String level = String.format(StringLookup.lookup(""), p*100);

        String congratulation = getString(R.string.b8, level);
        SpannableString spannableString = new SpannableString(congratulation);

        // Locating the formatted level inside the full message lets both spans cover exactly that
        // substring. This relies on R.string.b8 putting the level text into its output, since
        // indexOf returns -1 when it is absent.
        int beginIndex = congratulation.indexOf(level);


        spannableString.setSpan(new RelativeSizeSpan(1.8f), beginIndex, beginIndex + level.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.b7)), beginIndex, beginIndex + level.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLevel.setText(spannableString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emits 1 at once and then one value every 15 seconds, up to Integer.MAX_VALUE values.
        // Ticks are produced on the io scheduler and handed to the controller on the main thread.
        Observable.intervalRange(1, Integer.MAX_VALUE, 0, 15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransferAdController(this));
    }

    @OnClick(R.id.dn)
    public void clickShare() {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
        new ShareUtils(this).show();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Disposes only when a disposable is held and still active, so repeated pauses are
        // harmless.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onPause();
    }
}
