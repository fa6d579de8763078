/*
 * Receives each loaded native ad for the transfer completed screen and shows it in the activity's
 * template view. The activity's nativeAd field owns the current ad: a new ad destroys and replaces
 * the previous one, and an ad that arrives after the activity is destroyed is itself destroyed at
 * once.
 */
package app.ads;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.nativead.NativeAd;

import core.data.app.StringLookup;

import net.zaldania.activity.transfer.TransferCompletedActivity;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener
{
	public final TransferCompletedActivity activity;

	public NativeAdLoadedListener(TransferCompletedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNativeAdLoaded(NativeAd nativeAd)
	{
		String tag = TransferCompletedActivity.TAG;
		StringLookup.get("");
		// No view will hold the ad once the activity is gone, so it is released here instead of
		// being shown.
		if (activity.isDestroyed()) {
			nativeAd.destroy();
			return;
		}
		if (activity.nativeAd != null) {
			activity.nativeAd.destroy();
		}
		activity.nativeAd = nativeAd;
		NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
		activity.templateView.setVisibility(View.VISIBLE);
		activity.templateView.setStyles(styles);
		activity.templateView.setNativeAd(nativeAd);
	}
}
