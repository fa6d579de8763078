/*
 * Receives a loaded native ad and shows it in the home fragment's template view, keeping at most
 * one live ad on the fragment.
 */
package app.callback;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.nativead.NativeAd;

import core.data.app.StringLookup;
import net.zaldania.fragment.HomeFragment;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final HomeFragment fragment;

    public NativeAdLoadedListener(HomeFragment fragment) {this.fragment = fragment;}

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        String tag = fragment.tag;
        StringLookup.lookup("");
        // When the activity is gone or destroyed, the new ad is destroyed at once instead of being
        // kept.
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            // The earlier ad is destroyed before being replaced, so each reload releases the
            // previous one.
            if (fragment.nativeAd != null)
                fragment.nativeAd.destroy();

            fragment.nativeAd = ad;
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            // The view is shown and given default template styles before the ad is bound to it.
            fragment.templateView.setVisibility(View.VISIBLE);
            fragment.templateView.setStyles(styles);
            fragment.templateView.setNativeAd(ad);
        } else ad.destroy();
    }
}
