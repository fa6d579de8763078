/*
 * Home screen fragment that inflates its layout, binds views and while resumed runs an ad timer
 * whose ticks go to a HomeAdLoaderListener on the main thread. The timer's subscription sits in
 * `disposable` and is cancelled in onPause. The loaded `nativeAd` is released in onDestroy. The
 * click methods open the invite screen, the sharing screen in device mode, or the receiver screen.
 */
package net.zaldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.HomeAdLoaderListener;

import butterknife.ButterKnife;

import com.genonbeta.TrebleShot.activity.ContentSharingActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import core.data.app.StringLookup;

import java.util.concurrent.TimeUnit;

import net.share_fly.free.R;
import net.zaldania.activity.invite.InviteHomeActivity;
import net.zaldania.activity.mobile.DeviceReceiverActivity;

public class HomeFragment extends Fragment {
    public String tag = HomeFragment.class.getSimpleName();
    public TextView tvInviteInstall;
    public FrameLayout layoutAd;
    public TemplateView templateView;
    /**
     * subscribe(Observer) returns nothing, so the Disposable reaches the listener through
     * onSubscribe, and onPause can only cancel the timer through this field.
     */
    public Disposable disposable;
    public NativeAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding runs against the inflated view before it is returned, so bound fields are set
        // before later callbacks use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emits 1, 2, 3, … at once and then every 15 seconds, up to Integer.MAX_VALUE ticks. After
        // 30 seconds the ticks at 0, 15 and 30 s have fired, three in all. Each resume starts a
        // fresh timer.
        Observable.intervalRange(1, Integer.MAX_VALUE, 0, 15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeAdLoaderListener(this));
    }

    @Override
    public void onPause() {
        // Null when no subscription has reached the listener yet.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    public void clickInviteInstall() {
        startActivity(new Intent(getActivity(), InviteHomeActivity.class));
    }

    public void clickSend() {
        // The device mode is sent twice: as the sharing type, and under a second key obtained from
        // StringLookup.
        startActivity(new Intent(getActivity(), ContentSharingActivity.class)
                .putExtra(ContentSharingActivity.extraSharingType, ContentSharingActivity.SharingType.DEVICE.toString())
                .putExtra(StringLookup.get(""), ContentSharingActivity.ShareMode.DEVICE.toString()));
    }

    public void clickReceive() {
        startActivity(new Intent(getActivity(), DeviceReceiverActivity.class));
    }
}
