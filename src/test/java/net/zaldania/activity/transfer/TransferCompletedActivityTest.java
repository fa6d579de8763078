/*
 * Opens the completed-transfer screen with only a transfer time extra, under the TestScheduler
 * that Ui.clock returns. It checks the size, speed and level texts, then moves the virtual clock
 * so the screen's timer ticks. The timer must stay alive with the template view still hidden. It
 * also checks that the dn button opens a dialog and that pausing disposes the timer.
 */
package net.zaldania.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.genonbeta.android.framework.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import net.share_fly.free.R;
import net.zaldania.activity.Ui;

@RunWith(RobolectricTestRunner.class)
public class TransferCompletedActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetRx() {
        // Clears the scheduler hooks set during the test, so the next test does not run on this
        // test's virtual clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheTotalsSharesAndAsksForAnAdEvery15Seconds() {
        // Static library state left by earlier tests is cleared before the activity is built.
        Ui.resetLibraryStatics();
        TestScheduler time = Ui.clock();
        // size and time travel under one hidden key, so both read the time: 2000 bytes in 2 s
        ActivityController<TransferCompletedActivity> controller = Robolectric.buildActivity(TransferCompletedActivity.class,
                new Intent(context, TransferCompletedActivity.class).putExtra(TransferCompletedActivity.extraTransferTime, 2000L)).setup();
        TransferCompletedActivity activity = controller.get();
        assertEquals(FileUtils.sizeExpression(2000, false), activity.tvSize.getText().toString());
        // 1000 is 2000 bytes over 2000 ms taken as 2 seconds.
        assertEquals(FileUtils.sizeExpression(1000, false), activity.tvSpeed.getText().toString());
        // The level string is formatted with an empty argument, so only its fixed text is
        // expected.
        assertEquals(context.getString(R.string.b8, ""), activity.tvLevel.getText().toString());

        // Advancing the test scheduler by 30 s fires every tick due in that span at once. Ui.idle
        // follows so that work posted by the ticks has run before the checks.
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        Ui.idle();
        assertFalse(activity.timerDisposable.isDisposed());
        assertEquals(View.GONE, activity.templateView.getVisibility());

        Ui.click(activity.findViewById(R.id.dn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Pausing must dispose the timer, so no tick runs while the screen is off.
        controller.pause();
        assertTrue(activity.timerDisposable.isDisposed());
    }
}
