/*
 * Tests the permission hosts. The activity host and the fragment host each show a rationale dialog
 * fragment and ignore a second call while it is up. The positive button then requests the
 * permission, and shouldShowRationale follows the package manager shadow. The legacy host reports
 * no rationale and throws IllegalStateException on requests, and on getContext when it wraps a
 * non-context object.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import net.share_fly.free.R;
import net.zaldania.activity.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHostTest
{
	private static final String CAMERA = Manifest.permission.CAMERA;

	private AppCompatActivity activity()
	{
		// Builds a fresh activity that has gone through create, start and resume.
		return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
	}

	/** Shows the rationale twice (the second is ignored) and presses its button. */
	private void rationaleAndPress(SupportPermissionHost<?> host)
	{
		// Request code 7 is checked later against the request the shadow activity records.
		host.showRationaleAndRequest("Camera", "To scan the code", "Allow", R.style.vw, 7, CAMERA);
		Ui.idle();
		host.showRationaleAndRequest("Camera", "To scan the code", "Allow", R.style.vw, 7, CAMERA);
		Ui.idle();
		// One fragment means the second call added nothing. For the fragment host, this also shows
		// its manager is not the activity's, which holds the host fragment too.
		assertEquals(1, host.getFragmentManager().getFragments().size());
		DialogFragment fragment = (DialogFragment) host.getFragmentManager()
				.findFragmentByTag(SupportPermissionHost.tagRationale);
		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		assertTrue(dialog.isShowing());
		Ui.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void activityHostShowsRationaleThenRequests()
	{
		AppCompatActivity activity = activity();
		ActivityPermissionHost host = new ActivityPermissionHost(activity);
		rationaleAndPress(host);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(7, request.requestCode);
		assertEquals(CAMERA, request.requestedPermissions[0]);

		// No rationale is due until the package manager shadow says otherwise.
		assertFalse(host.shouldShowRationale(CAMERA));
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		assertTrue(host.shouldShowRationale(CAMERA));
	}

	@Test
	public void fragmentHostShowsRationaleThenRequests()
	{
		AppCompatActivity activity = activity();
		Fragment fragment = new Fragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
		FragmentPermissionHost host = new FragmentPermissionHost(fragment);
		rationaleAndPress(host);
		// The fragment host's request is recorded on the activity that holds the fragment.
		assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		assertTrue(host.shouldShowRationale(CAMERA));
	}

	@Test
	public void legacyHostRefuses()
	{
		LegacyPermissionHost<AppCompatActivity> host = new LegacyPermissionHost<>(activity());
		assertFalse(host.shouldShowRationale(CAMERA));
		// Both the direct request and the rationale path throw.
		assertThrows(IllegalStateException.class, () -> host.requestPermissions(1, CAMERA));
		assertThrows(IllegalStateException.class, () -> host.showRationaleAndRequest("t", "d", "r", 0, 1, CAMERA));
		// A host over a plain string has no context to return.
		assertThrows(IllegalStateException.class, () -> new LegacyPermissionHost<>("x").getContext());
	}
}
