package f.a.a.ads;

import android.os.Bundle;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import d.a.a.b.e_2;

import lib.transfer.core.StringLookup;

import net.zaldania.activity.transfer.TransferCompletedActivity;

public class TransferAdController implements e_2
{
	public final TransferCompletedActivity activity;

	public TransferAdController(TransferCompletedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void b(d.a.a.c.b_2 d)
	{
		activity.timerDisposable = d;
	}

	@Override
	public void f(Object value)
	{
		Long aLong = (Long) value;
		String tag = TransferCompletedActivity.TAG;
		String message = StringLookup.get("") + aLong;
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
		Bundle nativeBannerExtras = new FacebookExtras().setNativeBanner(true).build();

		AdRequest request = new AdRequest
				.Builder()
				.addNetworkExtrasBundle(FacebookAdapter.class, nativeBannerExtras)
				.build();
		adLoader.loadAd(request);
	}

	@Override
	public void e(Throwable e)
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
