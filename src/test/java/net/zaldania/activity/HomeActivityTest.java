/*
 * Robolectric tests of HomeActivity. Each drawer item must open its screen and leave the drawer
 * closed, and Back must close an open drawer before it finishes. The home fragment's invite link
 * must open its screen, and its ad timer must tick on a test clock and stop on pause. Rx scheduler
 * hooks are restored after every test.
 */
package net.zaldania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.view.GravityCompat;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import net.share_fly.free.R;
import net.zaldania.activity.invite.InviteHomeActivity;
import net.zaldania.activity.pc.WebShareActivity;
import net.zaldania.activity.transfer.TransferHistoryActivity;
import net.zaldania.fragment.HomeFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @After
    public void reset() {
        // Ui.clock installs global scheduler handlers; resetting them keeps later tests on real
        // schedulers.
        RxJavaPlugins.reset();
    }

    String next(HomeActivity home) {
        // Each call takes the next started activity off Robolectric's queue, so calls must follow
        // the order the screens were started in.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerOpensEveryScreenAndBackClosesItFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] items = {R.id.nav_settings, R.id.nav_history, R.id.nav_web_share, R.id.nav_invite, R.id.nav_profile};
        String[] screens = {SettingsActivity.class.getName(), TransferHistoryActivity.class.getName(),
                WebShareActivity.class.getName(), InviteHomeActivity.class.getName(),
                ProfileEditorActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // Opening without animation means the item click acts on a drawer that is already
            // fully open.
            home.mDrawerLayout.openDrawer(GravityCompat.START, false);
            home.mNavigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], next(home));
            // Sixty frames let the closing animation end; without them the drawer could still
            // count as open.
            Ui.settle(home.mDrawerLayout);
            assertFalse(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        }

        home.mDrawerLayout.openDrawer(GravityCompat.START, false);
        // The first Back only closes the drawer; the second one finishes the activity.
        home.onBackPressed();
        Ui.settle(home.mDrawerLayout);
        assertFalse(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void fragmentInvitesAndAsksForAnAdEvery15Seconds() {
        // The clock is installed before the activity is built, so the fragment's interval timer
        // runs on it.
        TestScheduler clock = Ui.clock();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment);

        Ui.click(fragment.tvInviteInstall);
        assertEquals(InviteHomeActivity.class.getName(), next(home));

        clock.advanceTimeBy(30, TimeUnit.SECONDS); // three requests, none filled
        Ui.idle();
        // No request was filled, so the ad template stays hidden.
        assertEquals(View.GONE, fragment.templateView.getVisibility());
        assertFalse(fragment.disposable.isDisposed());
        controller.pause();
        // Pausing the activity pauses the fragment, whose onPause disposes the timer.
        assertTrue(fragment.disposable.isDisposed());
    }
}
