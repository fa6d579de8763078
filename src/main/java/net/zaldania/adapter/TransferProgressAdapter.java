/*
 * Renders transfers as a flat mix of header and content rows drawn from a caller-owned list.
 * getItemViewType maps a HeaderItem to type 1 and any other ListItem to type 2. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the entry back by holder class, so a
 * position must keep its kind between those calls. Headers show a direction and a count with a
 * total size. Content rows show an icon or thumbnail, a name and progress, plus an open button or
 * a done mark depending on direction and state.
 */
package net.zaldania.adapter;

import core.data.app.StringLookup;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import app.common.core.util.MimeIcons;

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

import com.bumptech.glide.Glide;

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
	/**
	 * The list is held by reference, so callers who change it must notify the adapter themselves.
	 */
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

		// The branch is chosen by holder class and then the item is cast, so a list changed at
		// this position without notifying the adapter makes the cast throw.
		if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			HeaderItem headerItem = (HeaderItem) item;

			// Only INCOMING gets end alignment and its own background; every other direction
			// renders as outgoing.
			if (headerItem.direction == TransferItem.Type.INCOMING) {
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

			// Stored so that clickOpen, which runs later, acts on the entry this recycled holder
			// currently shows.
			contentHolder.item = contentItem;

			if (contentItem.selected) {
				contentHolder.layoutBg.setBackgroundResource(R.drawable.cl);
			} else {
				contentHolder.layoutBg.setBackgroundResource(R.drawable.ck);
			}

			ImageView ivIcon = contentHolder.ivIcon;

			// Show a thumbnail of the file when it exists, otherwise the type icon
			if (contentItem.file != null && contentItem.useThumbnail && contentItem.file.exists()) {
				// file.exists() is checked last, so it is skipped when there is no file or
				// thumbnails are off. The type icon serves as the placeholder while loading, and
				// override(160) with centerCrop decodes a small cropped image instead of the full
				// file.
				Glide.with(ivIcon.getContext())
						.load(contentItem.file.getUri())
						.placeholder(contentItem.getIcon(ivIcon.getContext()))
						.override(160)
						.centerCrop()
						.into(ivIcon);
			} else {
				ivIcon.setImageDrawable(contentItem.getIcon(ivIcon.getContext()));
			}

			contentHolder.tvName.setText(contentItem.transfer.name);

			String transferredSize = FileUtils.sizeExpression(contentItem.transfer.state.transferredBytes, false);
			String totalSize = FileUtils.sizeExpression(contentItem.transfer.size, false);
			// For example, a 10 MB transfer with 4 MB moved passes 4 MB and 10 MB. Once the state
			// is DONE, both arguments are the total, so a finished row never shows a partial
			// figure.
			String size = contentItem.transfer.state.equals(TransferItem.State.DONE) ? totalSize : transferredSize;

			contentHolder.tvSize.setText(contentHolder.itemView.getContext().getString(R.string.bj,
					size, totalSize));

			// Incoming rows hide the done mark and show open only when DONE, while outgoing rows
			// hide open and show the done mark only when DONE. Both visibilities are set on every
			// bind, so a recycled row keeps nothing from its previous item.
			if (contentItem.transfer.type == TransferItem.Type.INCOMING) {
				contentHolder.ivOk.setVisibility(View.GONE);
				contentHolder.tvOpen.setVisibility(
						contentItem.transfer.state.equals(TransferItem.State.DONE) ? View.VISIBLE : View.GONE);

			} else {
				contentHolder.ivOk.setVisibility(
						contentItem.transfer.state.equals(TransferItem.State.DONE) ? View.VISIBLE : View.GONE);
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

		@BindView(R.id.iw)
		public LinearLayout layoutBg;

		@BindView(R.id.r6)
		public TextView tvDirection;

		@BindView(R.id.rn)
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

		@BindView(R.id.iw)
		public LinearLayout layoutBg;

		@BindView(R.id.ie)
		public ImageView ivIcon;
		@BindView(R.id.rd)
		public TextView tvName;
		@BindView(R.id.rk)
		public TextView tvSize;
		@BindView(R.id.ig)
		public ImageView ivOk;
		@BindView(R.id.re)
		public TextView tvOpen;

		public ContentItem item;

		public ContentViewHolder(@NonNull View itemView)
		{
			super(itemView);

			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.re)
		public void clickOpen()
		{
			// Without a file, a toast is shown instead. Any exception from building or starting
			// the intent, such as there being no app to handle it, becomes a toast rather than a
			// crash.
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
		public TransferItem.Type direction;
	}

	public static class ContentItem
			extends ListItem
	{
		public TransferItem transfer;
		public boolean selected;
		@Nullable
		public DocumentFile file;
		public boolean useThumbnail;

		/**
		 * file and useThumbnail start as null and false, so until the caller sets them the row
		 * shows the type icon and clickOpen shows its no-file toast.
		 */
		public ContentItem(boolean selected, TransferGroup group,
		                   TransferItem transfer)
		{
			this.selected = selected;
			this.transfer = transfer;
		}

		public final Drawable getIcon(Context context)
		{
			// The icon resource comes from the transfer's MIME type, and it is tinted with
			// R.color.bi. The same drawable serves as the plain icon and as Glide's placeholder.
			Drawable drawable = ContextCompat.getDrawable(context,
					MimeIcons.forMimeType(transfer.mimeType));

			drawable.setTint(context.getResources().getColor(R.color.bi));

			return drawable;
		}
	}
}
