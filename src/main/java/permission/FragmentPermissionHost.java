/*
 * Adapts a Fragment to the permission-host calls, so request results go to that fragment's
 * onRequestPermissionsResult and not only to its activity.
 */
package permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentPermissionHost extends SupportPermissionHost<Fragment>
{
	@Override
	public void requestPermissions(int requestCode, @NonNull String... permissions)
	{
		host.requestPermissions(permissions, requestCode);
	}

	@Override
	public Context getContext()
	{
		// Returns the fragment's activity, which is null while the fragment is not attached.
		return host.getActivity();
	}

	@Override
	public boolean shouldShowRationale(@NonNull String permission)
	{
		return host.shouldShowRequestPermissionRationale(permission);
	}

	@Override
	public FragmentManager getFragmentManager()
	{
		// Child fragment manager, so fragments added through it live inside this fragment.
		return host.getChildFragmentManager();
	}

	public FragmentPermissionHost(@NonNull Fragment fragment)
	{
		super(fragment);
	}
}
