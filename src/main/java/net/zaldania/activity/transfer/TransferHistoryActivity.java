/*
 * Hosts the transfer history list. It binds the toolbar and a PowerfulActionMode, hides the
 * toolbar while a selection task runs, and finds the TransferHistoryFragment that its layout
 * declares. Both back and the toolbar home button go to that fragment first, and the activity
 * closes only when the fragment does not consume the press. getActionMode hands the bound action
 * mode to callers through ActionModeProvider.
 */
package net.zaldania.activity.transfer;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.genonbeta.android.framework.widget.PowerfulActionEngine;
import com.genonbeta.android.framework.widget.PowerfulActionMode;

import core.transfer.common.ui.callback.ActionModeProvider;

import net.share_fly.free.R;
import net.zaldania.fragment.TransferHistoryFragment;

public class TransferHistoryActivity extends AppCompatActivity implements ActionModeProvider {

    @BindView(R.id.qg)
    public Toolbar toolbar;
    @BindView(R.id.f9)
    public PowerfulActionMode mActionMode;

    public TransferHistoryFragment historyFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);

        // When isStarted is true the toolbar becomes GONE, so the action mode takes its place;
        // false makes it VISIBLE again.
        mActionMode.setOnSelectionTaskListener(new PowerfulActionMode.OnSelectionTaskListener() {
            @Override
            public void onSelectionTask(boolean isStarted, PowerfulActionEngine.PowerfulActionEngineImpl actionEngine) {
                toolbar.setVisibility(isStarted ? View.GONE : View.VISIBLE);
            }
        });

        // The fragment is looked up by layout id rather than created here. The layout must host a
        // TransferHistoryFragment under c4, or the cast fails; a missing fragment leaves the field
        // null for onBackPressed.
        historyFragment = (TransferHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.c4);
    }

    @Override
    public PowerfulActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the press, so the activity stays open.
        if (historyFragment.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing home through onBackPressed gives the fragment the same first chance to handle
        // it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
