/*
 * Ad event listener for the home screen's native ad. A click needs no handling, and a load failure
 * is formatted into a message from the error's domain, code and text.
 */
package app.callback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

import core.data.app.StringLookup;
import net.zaldania.fragment.HomeFragment;

public class HomeAdListener extends AdListener {
    public final HomeFragment fragment;

    public HomeAdListener(HomeFragment fragment) {this.fragment = fragment;}

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Arguments go in the order domain, code, message, so the pattern must use them in that
        // order.
        String error = String.format(Locale.getDefault(), StringLookup.lookup(""), adError.getDomain(), adError.getCode(), adError.getMessage());
        String tag = fragment.tag;
        StringLookup.lookup("");
    }
}
