/*
 * Binds the settings screen's toolbar and rows onto a SettingsActivity and routes four rows to its
 * click handlers: language, share, policy and agreement. The language and share rows are looked up
 * once and used both as the activity's field and as the click target. The policy and agreement
 * rows get only a listener. Every lookup throws on a missing or mistyped view.
 */
package net.zaldania.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import com.allen.library.SuperTextView;

import net.share_fly.free.R;

public class SettingsActivity_ViewBinding implements Unbinder
{
	@UiThread
	public SettingsActivity_ViewBinding(final SettingsActivity target, View source)
	{
		String description = StringLookup.get("");
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, description), R.id.qg, description, Toolbar.class);
		View view;
		// One lookup serves both the cast field and the listener, so tvLanguage and the clickable
		// row are the same view.
		view = Utils.findRequiredView(source, R.id.rb, StringLookup.get(""));
		target.tvLanguage = Utils.castView(view, R.id.rb, StringLookup.get(""), SuperTextView.class);
		languageView = view;
		// Debounced so that a fast double tap opens only one language dialog.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.clickLanguage();
			}
		});
		description = StringLookup.get("");
		target.tvStorage = Utils.castView(Utils.findRequiredView(source, R.id.rm, description), R.id.rm, description, SuperTextView.class);
		view = Utils.findRequiredView(source, R.id.rj, StringLookup.get(""));
		target.tvShare = Utils.castView(view, R.id.rj, StringLookup.get(""), SuperTextView.class);
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.clickShare();
			}
		});
		description = StringLookup.get("");
		target.tvVersionName = Utils.castView(Utils.findRequiredView(source, R.id.rq, description), R.id.rq, description, SuperTextView.class);
		view = Utils.findRequiredView(source, R.id.rg, StringLookup.get(""));
		policyView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.clickPolicy();
			}
		});
		view = Utils.findRequiredView(source, R.id.r2, StringLookup.get(""));
		agreementView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.clickAgreement();
			}
		});
	}
	/**
	 * These hold the clickable views on the binding itself; the activity keeps fields only for the
	 * language and share rows.
	 */
	public View languageView;
	public View shareView;
	public View policyView;
	public View agreementView;

	@Override
	public void unbind()
	{
	}
}
