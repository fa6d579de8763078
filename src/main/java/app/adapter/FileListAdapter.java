/*
 * Lists finished transfer items as selectable rows. loadItems first reads every transfer group
 * entry, rebuilds a Transfer from each and keys it by group id, then queries items with the DONE
 * state as the query argument, giving each its group's label as subtitle and, when the mime type's
 * first part passes a check, a DocumentFile resolved from its uri. Each item goes to the callback
 * as soon as it is ready. onBindViewHolder turns an item's state and byte counts into a tint
 * color, a percentage and either a thumbnail or a mime-type icon. Items built from a bare text get
 * view type 100 and act as section headers that cannot be selected.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.genonbeta.android.database.SQLQuery;
import com.genonbeta.android.framework.io.DocumentFile;
import com.genonbeta.android.framework.util.FileUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.Map;

import core.data.app.StringLookup;
import lib.transfer.core.adapter.SelectableListAdapter;
import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import lib.transfer.core.util.AppHelper;
import app.common.core.util.MimeIcons;

import net.share_fly.free.R;

import app.util.net.AppUtils;

public class FileListAdapter extends SelectableListAdapter
{
	/**
	 * Theme colors resolved once in the constructor: accent marks done items, error marks
	 * interrupted or removed ones, and normal marks the rest.
	 */
	public final int colorAccent;
	public final int colorError;
	@ColorInt
	public final int colorNormal;
	/**
	 * One percent formatter, in the default locale's style, is shared by every bind and passed to
	 * AppUtils.formatProgress.
	 */
	public final NumberFormat percentFormat = NumberFormat.getPercentInstance();

	public FileListAdapter(Context context)
	{
		super(context, 110);

		// Each color first resolves a theme attribute to a resource id, then reads the color for
		// that id from the context.
		this.colorNormal = ContextCompat.getColor(context, AppHelper.resolveAttr(context, R.attr.colorControlNormal));
		this.colorAccent = ContextCompat.getColor(context, AppHelper.resolveAttr(context, R.attr.colorAccent));
		this.colorError = ContextCompat.getColor(context, AppHelper.resolveAttr(context, R.attr.colorError));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		return inflateViewHolder(parent, viewType);
	}

	@NonNull
	public SelectableViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// 100 is the view type of section headers
		if (viewType == 100) {
			return new SelectableViewHolder(getInflater().inflate(R.layout.list_section, parent, false), R.id.section_title);
		}

		// Any view type other than 100 gets the transfer file row, whose child views are looked up
		// by id in onBindViewHolder.
		return new SelectableViewHolder(getInflater().inflate(R.layout.list_transfer_file, parent, false));
	}

	@Override
	public FileItem createItem(String text)
	{
		// Items created from text are section headers, because this FileItem constructor sets view
		// type 100.
		return new FileItem(text);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
	{
		SelectableViewHolder selectableViewHolder = (SelectableViewHolder) holder;
		try {
			// The whole bind sits in a try block: any exception, such as a failed cast or a
			// missing child view, is printed and the rest of the bind is skipped.
			final FileItem fileItem = (FileItem) getItem(position);

			// The row is filled only when the holder's isSelected check returns false for this
			// item.
			if (!selectableViewHolder.isSelected(fileItem)) {
				final View view = selectableViewHolder.getView();
				double progress;

				// Completed items count as full, others use the bytes held by their state
				if (TransferItem.State.DONE.equals(fileItem.state))
					progress = 1.0;
				else if (fileItem.size != 0L) {
					// Example: 250 of 1000 bytes transferred gives 0.25, which becomes 25 percent
					// below; a size of zero skips the division and gives 0.
					long transferredBytes = fileItem.state.transferredBytes;
					progress = transferredBytes != 0L
							? (double) transferredBytes / fileItem.size
							: 0.0;
				} else
					progress = 0.0;

				final int progressInPercentage = (int) (progress * 100);
				final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
				final ImageView statusImage = view.findViewById(R.id.thumbnail_image);
				final ImageView detailsImage = view.findViewById(R.id.image);
				final ImageView typeImage = view.findViewById(R.id.type_image);
				final TextView summaryText = view.findViewById(R.id.text);
				final TextView sizeText = view.findViewById(R.id.text2);
				final TextView dateText = view.findViewById(R.id.subtitle_text);
				final TextView progressText = view.findViewById(R.id.progress_text);
				boolean hasThumbnail;
				@ColorInt final int usedColor;

				// The view's selected state follows the item's own selected flag.
				view.setSelected(fileItem.selected);

				if (TransferItem.State.DONE.equals(fileItem.state))
					usedColor = colorAccent;
				else if (TransferItem.State.INTERRUPTED.equals(fileItem.state) || TransferItem.State.REMOVED.equals(fileItem.state))
					usedColor = colorError;
				else
					usedColor = colorNormal;

				summaryText.setText(fileItem.name);
				sizeText.setText(FileUtils.sizeExpression(fileItem.size, false));
				dateText.setText(fileItem.subtitle);
				progressText.setText(AppUtils.formatProgress(getContext(), fileItem, percentFormat));

				typeImage.setVisibility(View.VISIBLE);
				// INCOMING items show the folder icon and all others the file icon, both tinted
				// with the state color.
				typeImage.setImageResource((TransferItem.Type.INCOMING.equals(fileItem.type) ? R.drawable.ic_folder : R.drawable.ic_file));

				ImageViewCompat.setImageTintList(typeImage, ColorStateList.valueOf(usedColor));

				progressBar.setMax(100);
				// A percentage of zero or less is shown as 1; for example 0.004 progress truncates
				// to 0 and the bar shows 1.
				progressBar.setProgress(progressInPercentage <= 0 ? 1 : progressInPercentage);
				progressText.setTextColor(usedColor);
				ImageViewCompat.setImageTintList(detailsImage, ColorStateList.valueOf(usedColor));
				progressBar.setProgressTintList(ColorStateList.valueOf(usedColor));

				// A thumbnail is loaded only when loadItems attached a file, flagged it as present
				// and it still exists; Glide shows the mime-type icon until the image, sized to
				// 160 and center cropped, arrives.
				if (hasThumbnail = (fileItem.file != null && fileItem.hasFile && fileItem.file.exists())) {
					Glide.with(statusImage.getContext())
							.load(fileItem.file.getUri())
							.placeholder(MimeIcons.forMimeType(fileItem.mimeType))
							.override(160)
							.centerCrop()
							.into(statusImage);
				}

				// The bar hides only for done items that have a thumbnail; unfinished rows and
				// icon-only rows keep it.
				progressBar.setVisibility(hasThumbnail && TransferItem.State.DONE.equals(fileItem.state) ? View.GONE : View.VISIBLE);

				// The image that is not used is cleared because holders are recycled and would
				// otherwise keep another row's picture.
				if (hasThumbnail)
					detailsImage.setImageDrawable(null);
				else {
					detailsImage.setImageResource(MimeIcons.forMimeType(fileItem.mimeType));
					statusImage.setImageDrawable(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadItems(ResultCallback callback)
	{
		// Transfers are keyed by group id as a string so each item can find its label through its
		// transferId.
		Map<String, Transfer> groups = new ArrayMap<>();

		for (TransferGroup.Entry entry : AppHelper.getDatabase(getContext()).castQuery(new SQLQuery.Select(StringLookup.get("")), TransferGroup.Entry.class)) {
			try {
				// The entry's data rebuilds a Transfer, then the database fills its remaining
				// fields; entries that throw are skipped, so their items get the fallback
				// subtitle.
				Transfer transfer = new Transfer(entry.data);

				AppHelper.getDatabase(getContext())
						.reconstruct(transfer);
				groups.put(String.valueOf(entry.groupId), transfer);
			} catch (Exception ignored) {
			}
		}

		for (FileItem item : AppHelper.getDatabase(getContext()).castQuery(new SQLQuery.Select(StringLookup.get("")).setWhere(StringLookup.get(""), TransferItem.State.DONE.toString()), FileItem.class)) {
			// Empty descriptions become null, so only a null test is needed later.
			item.description = item.description != null && item.description.length() != 0 ? item.description : null;
			Transfer transfer = groups.get(String.valueOf(item.transferId));
			item.subtitle = transfer == null ? StringLookup.get("") : transfer.label;

			try {
				// The mime type is split on the file separator, so "image/png" gives "image" as
				// the first part; a null mime type throws here, the exception is swallowed and
				// hasFile keeps its value.
				String[] paths = item.mimeType.split(File.separator);

				if (paths.length > 0 && (StringLookup.get("").equals(paths[0]) || StringLookup.get("").equals(paths[0]))) {
					DocumentFile documentFile;

					// Outgoing items and done items resolve their uri to a DocumentFile; any other
					// item gets none.
					if (TransferItem.Type.OUTGOING.equals(item.type))
						documentFile = FileUtils.fromUri(getContext(), Uri.parse(item.uri));
					else if (TransferItem.State.DONE.equals(item.state))
						documentFile = FileUtils.fromUri(getContext(), Uri.parse(item.uri));
					else
						documentFile = null;

					// The file is attached only if it resolved and exists; otherwise hasFile keeps
					// its value.
					if (documentFile != null && documentFile.exists()) {
						item.file = documentFile;
						item.hasFile = true;
					}
				} else
					item.hasFile = false;
			} catch (Exception ignored) {
			}

			callback.onResult(this, item);
		}
	}

	/**
	 * Base for rows that are either sections or selectable transfer items; view type 100 marks a
	 * section.
	 */
	public static abstract class SelectableItem extends TransferItem implements Selectable
	{
		public int viewType;
		public String text;

		@Override
		public int getPosition()
		{
			return 0;
		}

		@Override
		public String getText()
		{
			return text;
		}

		@Override
		public int getViewType()
		{
			return viewType;
		}

		@Override
		public boolean isSection()
		{
			return viewType == 100;
		}

		@Override
		public boolean matchesQuery(String[] keywords)
		{
			// Matches when the name contains any keyword, ignoring case; an empty keyword array or
			// a null name gives false.
			for (String keyword : keywords) {
				if (name != null && name.toLowerCase().contains(keyword.toLowerCase()))
					return true;
			}

			return false;
		}

		@Override
		public void setDate(long date)
		{
		}

		@Override
		public void setSize(long size)
		{
			this.size = size;
		}

		@Override
		public boolean setSelectableSelected(boolean selected)
		{
			// Sections refuse selection: their flag is left unchanged and false is returned, while
			// other items store the flag and return true.
			boolean isSection = viewType == 100;

			if (!isSection)
				this.selected = selected;

			return !isSection;
		}
	}

	/**
	 * Transfer item row that also carries the subtitle, resolved file and file-present flag set by
	 * loadItems.
	 */
	public static class FileItem extends SelectableItem
	{
		public String subtitle;
		public DocumentFile file;
		public boolean hasFile;

		/**
		 * Leaves the view type at 0, so such items bind as file rows rather than sections.
		 */
		public FileItem()
		{
		}

		public FileItem(String text)
		{
			this.viewType = 100;
			// String.valueOf turns a null text into the text "null".
			this.text = String.valueOf(text);
		}

		@Override
		public boolean matchesQuery(String[] keywords)
		{
			if (super.matchesQuery(keywords))
				return true;

			// If the name does not match, the mime type is checked against the same keywords,
			// ignoring case.
			for (String key : keywords) {
				if (mimeType.toLowerCase().contains(key.toLowerCase()))
					return true;
			}

			return false;
		}
	}
}
