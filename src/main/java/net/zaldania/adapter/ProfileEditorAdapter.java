/*
 * Shows a fixed list of four picture resources in a RecyclerView and passes the tapped one back to
 * the owning ProfileEditorActivity through setPicture. The item count is the array length, so each
 * position indexes straight into pictureResIds.
 */
package net.zaldania.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.share_fly.free.R;
import net.zaldania.activity.ProfileEditorActivity;

public class ProfileEditorAdapter
		extends RecyclerView.Adapter
{
	public final int[] pictureResIds = {
			R.mipmap.f,
			R.mipmap.g,
			R.mipmap.h,
			R.mipmap.i};

	public final ProfileEditorActivity activity;

	public ProfileEditorAdapter(ProfileEditorActivity activity)
	{
		this.activity = activity;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.bk, parent, false);

		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		Holder pictureHolder = (Holder) holder;
		// position is always in range because getItemCount returns pictureResIds.length.
		int res = pictureResIds[position];

		// Kept on the holder because clickPick runs later and must use the resource that this
		// recycled row shows now, not the one it was first bound to.
		pictureHolder.pictureRes = res;
		pictureHolder.ivPicture.setImageResource(res);
	}

	@Override
	public int getItemCount()
	{
		return pictureResIds.length;
	}

	public class Holder
			extends RecyclerView.ViewHolder
	{

		@BindView(R.id.ih)
		public ImageView ivPicture;

		public int pictureRes;

		public Holder(@NonNull View itemView)
		{
			super(itemView);

			ButterKnife.bind(this, itemView);
		}

		@OnClick
		public void clickPick()
		{
			activity.setPicture(ContextCompat.getDrawable(activity, pictureRes));
		}
	}
}
