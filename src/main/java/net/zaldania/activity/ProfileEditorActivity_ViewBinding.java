/*
 * Binds the profile editor's toolbar, title, picture, nickname field and picture list onto a
 * ProfileEditorActivity, then wires two views to the activity's click handlers. Lookups run in
 * order on the UI thread, and a missing or mistyped view throws at once, leaving the later fields
 * unassigned.
 */
package net.zaldania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class ProfileEditorActivity_ViewBinding implements Unbinder
{
	@UiThread
	public ProfileEditorActivity_ViewBinding(final ProfileEditorActivity target, View source)
	{
		String description = StringLookup.get("");
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.qg, description), R.id.qg, description, Toolbar.class);
		description = StringLookup.get("");
		target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.ro, description), R.id.ro, description, TextView.class);
		description = StringLookup.get("");
		target.ivPicture = Utils.castView(Utils.findRequiredView(source, R.id.j5, description), R.id.j5, description, ImageView.class);
		description = StringLookup.get("");
		target.etNickname = Utils.castView(Utils.findRequiredView(source, R.id.gj, description), R.id.gj, description, EditText.class);
		description = StringLookup.get("");
		target.rvPicture = Utils.castView(Utils.findRequiredView(source, R.id.n5, description), R.id.n5, description, RecyclerView.class);
		// The two clickable views are found without a cast because they only need
		// setOnClickListener; they are kept in public fields of this binding, not on the activity.
		View view;
		view = Utils.findRequiredView(source, R.id.j6, StringLookup.get(""));
		takePictureButton = view;
		// DebouncingOnClickListener ignores further clicks on any debounced view until its
		// re-enable runs on the main thread, so a double tap cannot run clickTakePicture twice in
		// one frame.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.clickTakePicture();
			}
		});
		view = Utils.findRequiredView(source, R.id.dk, StringLookup.get(""));
		saveButton = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.clickSave();
			}
		});
	}
	public View takePictureButton;
	public View saveButton;

	@Override
	public void unbind()
	{
	}
}
