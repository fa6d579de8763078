/*
 * Observes a stream of Long ticks and requests a fresh native ad on each tick. onSubscribe stores
 * the stream's Disposable in the activity's timerDisposable field, which gives the activity a
 * handle to stop the ticks. Each request builds its own AdLoader that routes a loaded ad to
 * NativeAdLoadedListener and a failure to AdErrorListener. Video ads start muted, and a mediation
 * extras bundle asks for the native banner format.
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import core.data.app.StringLookup;

import net.zaldania.activity.transfer.TransferCompletedActivity;

public class TransferAdController implements Observer<Long>
{
	public final TransferCompletedActivity activity;

	public TransferAdController(TransferCompletedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSubscribe(Disposable d)
	{
		// Without this handle the activity could not cancel the stream, and ad requests would keep
		// firing.
		activity.timerDisposable = d;
	}

	@Override
	public void onNext(Long aLong)
	{
		String tag = TransferCompletedActivity.TAG;
		String message = StringLookup.get("") + aLong;
		// A new loader is built on every tick; its ad unit id comes from StringLookup.
		AdLoader adLoader = new AdLoader.Builder(activity, StringLookup.get(""))
				.forNativeAd(new NativeAdLoadedListener(activity))
				.withAdListener(new AdErrorListener(activity))
				.withNativeAdOptions(
						new NativeAdOptions
								.Builder()
								.setVideoOptions(
										new VideoOptions
												.Builder()
												.setStartMuted(true)
												.build())
								.build()).build();
		// The extras bundle is registered under the mediation adapter class, so only that adapter
		// reads it.
		Bundle nativeBannerExtras = new FacebookExtras().setNativeBanner(true).build();

		AdRequest request = new AdRequest
				.Builder()
				.addNetworkExtrasBundle(FacebookAdapter.class, nativeBannerExtras)
				.build();
		adLoader.loadAd(request);
	}

	@Override
	public void onError(Throwable e)
	{
		String tag = TransferCompletedActivity.TAG;
		StringLookup.get("");
	}

	@Override
	public void onComplete()
	{
		String tag = TransferCompletedActivity.TAG;
		StringLookup.get("");
	}
}
