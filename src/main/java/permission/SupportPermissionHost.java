package permission;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a permission rationale as a DialogFragment; pressing its button requests the permissions
 * through a host built for whichever fragment or activity owns the dialog. Every request detail
 * travels in the dialog's arguments, which the fragment framework keeps across recreation, so a
 * rebuilt dialog still makes the same request.
 */
public abstract class SupportPermissionHost<T> extends PermissionHost<T>
{
	public static final String tagRationale = "permissionRationale";

	public SupportPermissionHost(@NonNull T host)
	{
		super(host);
	}

	public abstract FragmentManager getFragmentManager();

	@Override
	public void showRationaleAndRequest(@NonNull String title, @NonNull String description,
										@NonNull String requestText, @StyleRes int themeResId, int requestCode,
										@NonNull String... permissions)
	{
		FragmentManager manager = getFragmentManager();

		// A dialog already shown under this tag means a rationale is pending; returning keeps
		// repeated calls from stacking dialogs.
		if (manager.findFragmentByTag(tagRationale) != null)
			return;

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("description", description);
		args.putString("requestText", requestText);
		args.putInt("themeResId", themeResId);
		args.putInt("requestCode", requestCode);
		args.putStringArray("permissions", permissions);

		RationaleDialog dialog = new RationaleDialog();
		dialog.setArguments(args);
		dialog.show(manager, tagRationale);
	}

	public static class RationaleDialog extends DialogFragment
	{
		@NonNull
		@Override
		public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
		{
			Bundle args = requireArguments();

			return new AlertDialog.Builder(requireContext(), args.getInt("themeResId"))
					.setTitle(args.getString("title"))
					.setMessage(args.getString("description"))
					.setPositiveButton(args.getString("requestText"), (dialog, which) -> {
						Fragment parent = getParentFragment();
						// A dialog shown through a fragment's child manager has that fragment as
						// parent. Otherwise it belongs to the activity, which must then be an
						// AppCompatActivity or the cast fails.
						PermissionHost<?> host = parent != null ? new FragmentPermissionHost(parent)
								: new ActivityPermissionHost((AppCompatActivity) requireActivity());
						host.requestPermissions(args.getInt("requestCode"), args.getStringArray("permissions"));
					})
					.create();
		}
	}
}
