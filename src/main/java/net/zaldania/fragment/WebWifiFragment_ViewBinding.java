/*
 * Binds the fragment's views: each required view is found by id in source, cast and stored in the
 * matching target field, and the field name string is used in ButterKnife's error when a view is
 * missing or has the wrong type. The open-Wi-Fi view is kept so unbind can detach its click
 * listener.
 */
package net.zaldania.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class WebWifiFragment_ViewBinding implements Unbinder {
  public View openWifiView;

  @UiThread
  public WebWifiFragment_ViewBinding(final WebWifiFragment target, View source) {
    View view;
    String field;
    field = StringLookup.get("");
    view = Utils.findRequiredView(source, R.id.iz, field);
    target.layoutDisabled = Utils.castView(view, R.id.iz, field, LinearLayout.class);
    field = StringLookup.get("");
    view = Utils.findRequiredView(source, R.id.j0, field);
    target.layoutDisconnected = Utils.castView(view, R.id.j0, field, LinearLayout.class);
    field = StringLookup.get("");
    view = Utils.findRequiredView(source, R.id.ix, field);
    target.layoutConnected = Utils.castView(view, R.id.ix, field, LinearLayout.class);
    field = StringLookup.get("");
    view = Utils.findRequiredView(source, R.id.r1, field);
    target.tvAddress = Utils.castView(view, R.id.r1, field, TextView.class);
    view = Utils.findRequiredView(source, R.id.re, StringLookup.get(""));
    openWifiView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so clickOpenWifi runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.clickOpenWifi();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the click listener is cleared. The fields set on the target keep their view references.
    openWifiView.setOnClickListener(null);
  }
}
