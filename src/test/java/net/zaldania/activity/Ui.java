package net.zaldania.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.time.Duration;
import org.robolectric.util.ReflectionHelpers;

/** Clicks as a user does: ButterKnife's listeners take the next click only once the main looper has run. */
class Ui {
    static void click(View view) {
        // a test that ended before that run leaves ButterKnife's static switch off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        idle();
    }

    /** Rx timers run on a clock the test turns; RxJavaPlugins.reset() after the test. */
    static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return clock;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of frames, so that a view's animation (a closing drawer) comes to its end. */
    static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }
}
