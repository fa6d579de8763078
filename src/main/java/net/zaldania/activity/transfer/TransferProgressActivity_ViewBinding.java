/*
 * Binds TransferProgressActivity's toolbar and RecyclerView fields for ButterKnife and attaches
 * debounced click listeners. The dm view calls clickSendMore and the dg view calls clickFinish.
 * Each lookup fails with its description when the id is missing or the view has another type.
 */
package net.zaldania.activity.transfer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class TransferProgressActivity_ViewBinding implements Unbinder {
  public View sendMoreView;

  public View finishView;

  @UiThread
  public TransferProgressActivity_ViewBinding(TransferProgressActivity target, View source) {
    // One local is reused for both buttons; each is stored on its field before its listener is
    // attached.
    View view;
    String toolbarDescription = StringLookup.lookup("");
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, toolbarDescription), R.id.qg, toolbarDescription, Toolbar.class);
    String listDescription = StringLookup.lookup("");
    target.rvTransferProgress = Utils.castView(Utils.findRequiredView(source, R.id.n6, listDescription), R.id.n6, listDescription, RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dm, StringLookup.lookup(""));
    sendMoreView = view;
    // The debounced listener lets a quick double tap open ContentSharingActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.dg, StringLookup.lookup(""));
    finishView = view;
    // Debouncing here keeps a double tap from stacking two confirmation dialogs through
    // clickFinish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFinish();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
