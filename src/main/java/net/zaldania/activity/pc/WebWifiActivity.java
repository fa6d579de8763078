/*
 * Hosts a single fragment that fills the content area. Back presses go to that fragment first, and
 * the screen closes only when the fragment does not handle them.
 */
package net.zaldania.activity.pc;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.base.BackPressHandler;

import net.zaldania.fragment.WebWifiFragment;

/**
 * desc   : web分享Wi-Fi界面
 */
public class WebWifiActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so no duplicate is stacked.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new WebWifiFragment())
                    .commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

        // A fragment that implements the listener and returns true consumes the press.
        if (fragment instanceof BackPressHandler.Listener && ((BackPressHandler.Listener) fragment).onBackPressed())
            return;

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as back, so the fragment can intercept it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
