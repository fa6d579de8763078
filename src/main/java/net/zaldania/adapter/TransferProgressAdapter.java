package net.zaldania.adapter;

import app.common.core.StringLookup;
import app.common.core.transfer.Device;
import app.common.core.transfer.TransferEntry;
import app.common.core.util.MimeIcons;
import app.util.net.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.genonbeta.android.framework.io.DocumentFile;
import com.genonbeta.android.framework.util.FileUtils;

import java.util.List;

import net.share_fly.free.R;

public class TransferProgressAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public final List<ListItem> items;

	public TransferProgressAdapter(List<ListItem> items)
	{
		this.items = items;
	}

	@Override
	public int getItemViewType(int position)
	{
		ListItem listItem = items.get(position);

		if (listItem instanceof HeaderItem) {
			return 1;
		} else {
			return 2;
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		if (viewType == 1) {
			return new HeaderViewHolder(
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.bn, parent, false));
		} else {
			return new ContentViewHolder(
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.bm, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		ListItem item = items.get(position);

		if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			HeaderItem headerItem = (HeaderItem) item;

			if (headerItem.direction == TransferEntry.Type.INCOMING) {
				headerHolder.tvDirection.setText(R.string.bg);
				headerHolder.tvDirection.setGravity(Gravity.END);
				headerHolder.layoutBg.setBackgroundResource(R.drawable.cj);
			} else {
				headerHolder.tvDirection.setText(R.string.bi);
				headerHolder.tvDirection.setGravity(Gravity.START);
				headerHolder.layoutBg.setBackgroundResource(R.drawable.ci);
			}

			headerHolder.tvSummary.setText(headerHolder.itemView.getContext()
					.getString(R.string.bk, headerItem.count,
							FileUtils.sizeExpression(headerItem.totalSize, false)));
		} else if (holder instanceof ContentViewHolder) {
			ContentViewHolder contentHolder = (ContentViewHolder) holder;
			ContentItem contentItem = (ContentItem) item;

			contentHolder.item = contentItem;

			if (contentItem.selected) {
				contentHolder.layoutBg.setBackgroundResource(R.drawable.cl);
			} else {
				contentHolder.layoutBg.setBackgroundResource(R.drawable.ck);
			}

			ImageView ivIcon = contentHolder.ivIcon;

			// Show a thumbnail of the file when it exists, otherwise the type icon
			if (contentItem.file != null && contentItem.useThumbnail && contentItem.file.exists()) {
				AppUtils.with(ivIcon.getContext())
						.load(contentItem.file.getUri())
						.placeholder(contentItem.getIcon(ivIcon.getContext()))
						.override(160)
						.centerCrop()
						.into(ivIcon);
			} else {
				ivIcon.setImageDrawable(contentItem.getIcon(ivIcon.getContext()));
			}

			contentHolder.tvName.setText(contentItem.transfer.name);

			String size_some = FileUtils.sizeExpression(contentItem.transfer.state.transferredBytes, false);
			String size_total = FileUtils.sizeExpression(contentItem.transfer.size, false);
			String size = contentItem.transfer.state.equals(TransferEntry.State.DONE) ? size_total : size_some;

			contentHolder.tvSize.setText(contentHolder.itemView.getContext().getString(R.string.bj,
					size, size_total));

			if (contentItem.transfer.type == TransferEntry.Type.INCOMING) {
				contentHolder.ivOk.setVisibility(View.GONE);
				contentHolder.tvOpen.setVisibility(
						contentItem.transfer.state.equals(TransferEntry.State.DONE) ? View.VISIBLE : View.GONE);

			} else {
				contentHolder.ivOk.setVisibility(
						contentItem.transfer.state.equals(TransferEntry.State.DONE) ? View.VISIBLE : View.GONE);
				contentHolder.tvOpen.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public static class HeaderViewHolder
			extends RecyclerView.ViewHolder
	{

		@BindView
		public LinearLayout layoutBg;

		@BindView
		public TextView tvDirection;

		@BindView
		public TextView tvSummary;

		public HeaderViewHolder(@NonNull View itemView)
		{
			super(itemView);

			ButterKnife.bind(this, itemView);
		}
	}

	public static class ContentViewHolder
			extends RecyclerView.ViewHolder
	{

		@BindView
		public LinearLayout layoutBg;

		@BindView
		public ImageView ivIcon;
		@BindView
		public TextView tvName;
		@BindView
		public TextView tvSize;
		@BindView
		public ImageView ivOk;
		@BindView
		public TextView tvOpen;

		public ContentItem item;

		public ContentViewHolder(@NonNull View itemView)
		{
			super(itemView);

			ButterKnife.bind(this, itemView);
		}

		@OnClick
		public void clickOpen()
		{
			if (item.file != null) {
				try {
					Intent intent = FileUtils.getOpenIntent(itemView.getContext(),
							item.file);
					itemView.getContext().startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(
							itemView.getContext(),
							StringLookup.get("WggESV51JzJcB0oaQjBoJFAFD05eLDgn"),
							Toast.LENGTH_SHORT
					)
							.show();
				}
			} else {
				Toast.makeText(
						itemView.getContext(),
						StringLookup.get("XwAGCwo7JzYZDwUbRDE="),
						Toast.LENGTH_SHORT
				)
						.show();
			}
		}
	}

	public abstract static class ListItem
	{
	}

	public static class HeaderItem
			extends ListItem
	{
		public int count;
		public long totalSize;
		public TransferEntry.Type direction;
	}

	public static class ContentItem
			extends ListItem
	{
		public TransferEntry transfer;
		public boolean selected;
		@Nullable
		public DocumentFile file;
		public boolean useThumbnail;

		public ContentItem(boolean selected, Device device,
		                   TransferEntry transfer)
		{
			this.selected = selected;
			this.transfer = transfer;
		}

		public final Drawable getIcon(Context context)
		{
			Drawable drawable = ContextCompat.getDrawable(context,
					MimeIcons.forMimeType(transfer.mimeType));

			drawable.setTint(context.getResources().getColor(R.color.bi));

			return drawable;
		}
	}
}
