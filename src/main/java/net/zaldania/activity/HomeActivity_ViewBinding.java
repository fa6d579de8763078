/*
 * Binds four views of the home layout onto a HomeActivity: for each resource ID it finds the view
 * under the given root and casts it to the field's declared type. ButterKnife's findRequiredView
 * throws if an ID is absent and castView throws on a type mismatch, so a layout lacking any of
 * these views fails here, at bind time.
 */
package net.zaldania.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.google.android.material.navigation.NavigationView;

import net.share_fly.free.R;

public class HomeActivity_ViewBinding implements Unbinder
{
	@UiThread
	public HomeActivity_ViewBinding(HomeActivity target, View source)
	{
		// The description only feeds ButterKnife's error message for a missing or mistyped view;
		// it does not change which view is found.
		String description = StringLookup.get("");
		target.mDrawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.g7, description), R.id.g7, description, DrawerLayout.class);
		description = StringLookup.get("");
		target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, description), R.id.qg, description, Toolbar.class);
		description = StringLookup.get("");
		target.mActionMode = Utils.castView(Utils.findRequiredView(source, R.id.f9, description), R.id.f9, description, PowerfulActionMode.class);
		description = StringLookup.get("");
		target.mNavigationView = Utils.castView(Utils.findRequiredView(source, R.id.lc, description), R.id.lc, description, NavigationView.class);
	}

	@Override
	public void unbind()
	{
	}
}
