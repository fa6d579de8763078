/*
 * Binds the completion screen's views for ButterKnife, which finds this class by its name when
 * TransferCompletedActivity calls ButterKnife.bind. The constructor looks up each required view in
 * source by id, casts it to its field's type and stores it on the target. It then gives the share
 * button a click listener that calls clickShare.
 */
package net.zaldania.activity.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class TransferCompletedActivity_ViewBinding implements Unbinder {
  public View shareView;

  @UiThread
  public TransferCompletedActivity_ViewBinding(TransferCompletedActivity target, View source) {
    String toolbarDescription = StringLookup.lookup("");
    // findRequiredView throws with the description in its message when the id is absent from
    // source. castView fails the same way when the view has another type.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, toolbarDescription), R.id.qg, toolbarDescription, Toolbar.class);
    String sizeDescription = StringLookup.lookup("");
    target.tvSize = Utils.castView(Utils.findRequiredView(source, R.id.rk, sizeDescription), R.id.rk, sizeDescription, TextView.class);
    String speedDescription = StringLookup.lookup("");
    target.tvSpeed = Utils.castView(Utils.findRequiredView(source, R.id.rl, speedDescription), R.id.rl, speedDescription, TextView.class);
    String levelDescription = StringLookup.lookup("");
    target.tvLevel = Utils.castView(Utils.findRequiredView(source, R.id.rc, levelDescription), R.id.rc, levelDescription, TextView.class);
    String templateDescription = StringLookup.lookup("");
    target.templateView = Utils.castView(Utils.findRequiredView(source, R.id.l_, templateDescription), R.id.l_, templateDescription, TemplateView.class);
    View view = Utils.findRequiredView(source, R.id.dn, StringLookup.lookup(""));
    shareView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap runs clickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
