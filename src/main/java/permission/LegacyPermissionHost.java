/*
 * Permission host for cases where runtime permissions are not requested. It supplies a Context
 * from an Activity or Fragment host and reports that no rationale is needed. It throws if asked to
 * request permissions.
 */
package permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

public class LegacyPermissionHost<T> extends PermissionHost<T>
{
	@Override
	public Context getContext()
	{
		// Only Activity and Fragment hosts are supported; any other type reaches the exception
		// below.
		if (host instanceof Activity) {
			return (Context) host;
		}
		else if (host instanceof Fragment) {
			return ((Fragment) host).getContext();
		}

		throw new IllegalStateException("Unknown host: " + host);
	}

	public LegacyPermissionHost(@NonNull T host)
	{
		super(host);
	}

	@Override
	public void requestPermissions(int requestCode, @NonNull String... permissions)
	{
		// Actually, this API is designed to work on 23 and above.
		throw new IllegalStateException("Should never be requesting permissions on API < 23!");
	}

	@Override
	public void showRationaleAndRequest(@NonNull String title, @NonNull String description,
										@NonNull String requestText, @StyleRes int themeResId, int requestCode,
										@NonNull String... permissions)
	{
		// Actually, this API is designed to work on 23 and above.
		throw new IllegalStateException("Should never be requesting permissions on API < 23!");
	}

	@Override
	public boolean shouldShowRationale(@NonNull String permission)
	{
		// False because no request is ever made through this host.
		return false;
	}
}
