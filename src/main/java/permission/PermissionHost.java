/*
 * Base type that lets permission code work against an activity, a fragment or another host through
 * one set of calls: request, rationale check, Context access, and rationale followed by a request.
 */
package permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class PermissionHost<T>
{
	/**
	 * Public, so subclasses and callers read the wrapped host directly.
	 */
	public T host;

	public PermissionHost(@NonNull T host)
	{
		this.host = host;
	}

	public abstract void requestPermissions(int requestCode, @NonNull String... permissions);

	public abstract Context getContext();

	public abstract boolean shouldShowRationale(@NonNull String permission);

	public abstract void showRationaleAndRequest(@NonNull String title, @NonNull String description,
												 @NonNull String requestText, @StyleRes int themeResId, int requestCode,
												 @NonNull String... permissions);
}
