/*
 * Main screen with a navigation drawer that opens the other screens of the app. onCreate inflates
 * the layout, binds the views, makes the toolbar the action bar and links a drawer toggle to it.
 * Tapping a menu entry starts the matching activity and then closes the drawer. Pressing back
 * closes an open drawer before leaving the screen.
 */
package net.zaldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.hotspot.LanguageAwareActivity;

import butterknife.ButterKnife;

import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.google.android.material.navigation.NavigationView;

import net.share_fly.free.R;
import net.zaldania.activity.invite.InviteHomeActivity;
import net.zaldania.activity.pc.WebShareActivity;
import net.zaldania.activity.transfer.TransferHistoryActivity;

public class HomeActivity extends LanguageAwareActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout mDrawerLayout;
    public Toolbar mToolbar;
    public PowerfulActionMode mActionMode;
    public NavigationView mNavigationView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding runs against the decor view and must come after setContentView, so that the
        // layout's views already exist.
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(mToolbar);

        // The toggle puts the drawer icon on the toolbar; adding it as a drawer listener and
        // calling syncState keeps the icon in step with whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Each known menu id starts one activity; an unknown id starts nothing, but the drawer
        // still closes.
        if (id == R.id.nav_settings)
            startActivity(new Intent(this, SettingsActivity.class));
        else if (id == R.id.nav_history)
            startActivity(new Intent(this, TransferHistoryActivity.class));
        else if (id == R.id.nav_web_share)
            startActivity(new Intent(this, WebShareActivity.class));
        else if (id == R.id.nav_invite)
            startActivity(new Intent(this, InviteHomeActivity.class));
        else if (id == R.id.nav_profile)
            startActivity(new Intent(this, ProfileEditorActivity.class));

        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning false means the navigation view does not mark the tapped entry as the selected
        // one.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }
}
