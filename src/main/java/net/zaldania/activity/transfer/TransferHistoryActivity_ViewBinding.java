/*
 * Binds TransferHistoryActivity's toolbar and PowerfulActionMode fields from source by id for
 * ButterKnife. Binding fails with the matching description when a view is absent or has another
 * type. unbind leaves both fields set.
 */
package net.zaldania.activity.transfer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class TransferHistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public TransferHistoryActivity_ViewBinding(TransferHistoryActivity target, View source) {
    String toolbarDescription = StringLookup.lookup("");
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, toolbarDescription), R.id.qg, toolbarDescription, Toolbar.class);
    String actionModeDescription = StringLookup.lookup("");
    target.mActionMode = Utils.castView(Utils.findRequiredView(source, R.id.f9, actionModeDescription), R.id.f9, actionModeDescription, PowerfulActionMode.class);
  }

  @Override
  public void unbind() {
  }
}
