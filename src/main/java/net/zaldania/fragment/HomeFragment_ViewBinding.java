/*
 * Binds HomeFragment's invite text, ad container and native template fields from the root view,
 * and wires the invite, send and receive views to the fragment's click methods. Every lookup goes
 * through findRequiredView, so a missing id makes binding fail, and castView also checks the
 * view's class. The DebouncingOnClickListener wrappers filter out rapid repeated clicks before
 * calling the fragment. The three clickable views are kept as fields, but unbind is empty, so
 * their listeners and references stay in place.
 */
package net.zaldania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import com.google.android.ads.nativetemplates.TemplateView;

import net.share_fly.free.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public View inviteView;

    public View sendView;

    public View receiveView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment fragment, View view) {
        View foundInviteView = Utils.findRequiredView(view, R.id.ra, StringLookup.get(""));
        fragment.tvInviteInstall = Utils.castView(foundInviteView, R.id.ra, StringLookup.get(""), TextView.class);
        // The invite view serves both as the fragment's TextView field and as a click target.
        inviteView = foundInviteView;
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                fragment.clickInviteInstall();
            }
        });

        String layoutAdDescription = StringLookup.get("");
        fragment.layoutAd = Utils.castView(Utils.findRequiredView(view, R.id.iq, layoutAdDescription), R.id.iq, layoutAdDescription, FrameLayout.class);
        String templateViewDescription = StringLookup.get("");
        fragment.templateView = Utils.castView(Utils.findRequiredView(view, R.id.l_, templateViewDescription), R.id.l_, templateViewDescription, TemplateView.class);

        // The send and receive views are only click targets; the fragment receives no field for
        // them.
        sendView = Utils.findRequiredView(view, R.id.ri, StringLookup.get(""));
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                fragment.clickSend();
            }
        });

        receiveView = Utils.findRequiredView(view, R.id.rh, StringLookup.get(""));
        receiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                fragment.clickReceive();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
