/*
 * Robolectric test that drives the splash timer with a test clock and completes the first-run
 * profile step. It then reruns the application's onCreate to check that the next start goes
 * straight to Home.
 */
package net.zaldania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.util.NetUtils;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: Splash, then the profile setup on a first run, then Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Created with the test instance, before any activity is built, so the splash's Rx timer runs
     * on this clock.
     */
    final TestScheduler clock = Ui.clock();

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** Runs the splash for its seven seconds and gives the screen it opens. */
    Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.idle();
        assertNull(splash.interstitialAd); // the interstitial failed to load
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        Ui.idle();
        // Progress counts seconds: 6 after six seconds, with the splash still open.
        assertEquals(6, splash.progressBar.getProgress());
        assertTrue(!splash.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Ui.idle();
        assertEquals(7, splash.progressBar.getProgress());
        // At seven seconds the bar reads 7 and the splash finishes after starting its next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunSetsUpTheProfileThenOpensHome() {
        Intent setup = splash();
        assertEquals(ProfileEditorActivity.class.getName(), setup.getComponent().getClassName());

        ProfileEditorActivity editor = Robolectric.buildActivity(ProfileEditorActivity.class, setup).setup().get();
        // The intent from the splash puts the editor in setup mode.
        assertTrue(editor.setupMode);
        editor.etNickname.setText("Ada");
        Ui.click(editor.findViewById(net.share_fly.free.R.id.dk));
        // In setup mode, saving goes on to Home instead of just returning.
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertEquals("Ada", NetUtils.getHostname(RuntimeEnvironment.getApplication()));

        RuntimeEnvironment.getApplication().onCreate(); // the next start reads the same hidden key the setup wrote
        // With a nickname now stored, the splash opens Home directly.
        assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
    }
}
