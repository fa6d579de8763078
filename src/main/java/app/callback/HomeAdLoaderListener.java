/*
 * Reactive observer that requests a native ad for the home fragment each time its stream emits.
 * The subscription handle is stored on the fragment so the fragment can dispose it. Each emission
 * builds a fresh AdLoader that sends loaded ads to NativeAdLoadedListener and failures to
 * HomeAdListener. The request carries Facebook native-banner extras for mediation.
 */
package app.callback;

import androidx.annotation.NonNull;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import core.data.app.StringLookup;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import net.zaldania.fragment.HomeFragment;

public class HomeAdLoaderListener implements Observer<Long> {
    public final HomeFragment fragment;

    public HomeAdLoaderListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Storing the Disposable on the fragment lets it stop further loads. A later subscription
        // overwrites the earlier handle.
        fragment.disposable = d;
    }

    @Override
    public void onNext(@NonNull Long millis) {
        String tag = fragment.tag;
        String message = StringLookup.lookup("") + millis;

        // A new loader is built on every emission, with video in the ad set to start muted.
        AdLoader adLoader = new AdLoader.Builder(fragment.getContext(), StringLookup.lookup("")).forNativeAd(new NativeAdLoadedListener(fragment))
                .withAdListener(new HomeAdListener(fragment)).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true)
                .build()).build()).build();

        AdRequest.Builder builder = new AdRequest.Builder();

        // The extras are keyed by the adapter class, so only the Facebook mediation adapter reads
        // them and asks for the native banner format.
        builder.addNetworkExtrasBundle(FacebookAdapter.class, new FacebookExtras().setNativeBanner(true).build());

        adLoader.loadAd(builder.build());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Under the Observer contract, an error ends the stream, so no more ads are requested
        // after it.
        String tag = fragment.tag;
        StringLookup.lookup("");
    }

    @Override
    public void onComplete() {
        // Completion likewise ends the stream, and no further loads follow.
        String tag = fragment.tag;
        StringLookup.lookup("");
    }
}
