/*
 * Adapts an AppCompatActivity to the permission-host calls, forwarding requests and rationale
 * checks to ActivityCompat with the activity as host; showRationaleAndRequest comes from
 * SupportPermissionHost.
 */
package permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class ActivityPermissionHost extends SupportPermissionHost<AppCompatActivity>
{
	@Override
	public void requestPermissions(int requestCode, @NonNull String... permissions)
	{
		ActivityCompat.requestPermissions(host, permissions, requestCode);
	}

	@Override
	public Context getContext()
	{
		return host;
	}

	@Override
	public boolean shouldShowRationale(@NonNull String permission)
	{
		return ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
	}

	@Override
	public FragmentManager getFragmentManager()
	{
		// Fragments added through this manager belong to the activity itself.
		return host.getSupportFragmentManager();
	}

	public ActivityPermissionHost(AppCompatActivity activity)
	{
		super(activity);
	}
}
