package net.zaldania.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: clicks as a user does them, the main looper, waits, library statics. */
public class Ui {
    /** Library statics that outlive a test: FileProvider's roots (each test has its own folders), ButterKnife's click debounce. */
    public static void resetLibraryStatics() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** ButterKnife's listeners take the next click only once the main looper has run what the click posted. */
    public static void click(View view) {
        // a test that ended before that run leaves ButterKnife's static switch off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        idle();
    }

    /** Presses a button of the latest dialog, of either AlertDialog class. */
    public static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button));
    }

    /** Rx timers run on a clock the test turns; RxJavaPlugins.reset() after the test. */
    public static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return clock;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 20 s) for work done off the main thread, running what it posts to the main thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        for (idle(); !condition.getAsBoolean() && System.currentTimeMillis() < end; idle())
            Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    /** Runs a second of frames, so that a view's animation (a closing drawer) comes to its end. */
    static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }
}
