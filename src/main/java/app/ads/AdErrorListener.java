/*
 * Listens to native ad loading and, when a load fails, formats the error's domain, integer code
 * and message in the default locale; a click takes no action.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

import core.data.app.StringLookup;

import net.zaldania.activity.transfer.TransferCompletedActivity;

public class AdErrorListener extends AdListener
{
	public AdErrorListener(TransferCompletedActivity activity)
	{
	}

	@Override
	public void onAdClicked()
	{
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError)
	{
		// The pattern comes from StringLookup and receives the domain, code and message in that
		// order.
		String message = String.format(
				Locale.getDefault(),
				StringLookup.get(""),
				loadAdError.getDomain(),
				loadAdError.getCode(),
				loadAdError.getMessage());

		String tag = TransferCompletedActivity.TAG;
		StringLookup.get("");
	}
}
