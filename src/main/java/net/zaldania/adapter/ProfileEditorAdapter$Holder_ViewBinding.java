package net.zaldania.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import app.common.core.StringLookup;

import binding.util.ClickListener;
import binding.util.ViewUtils;

import butterknife.Unbinder;

import net.share_fly.free.R;

public class ProfileEditorAdapter$Holder_ViewBinding implements Unbinder {
    public View pickView;

    @UiThread
    public ProfileEditorAdapter$Holder_ViewBinding(final ProfileEditorAdapter.Holder target, View source) {
        String description = StringLookup.get("");
        target.ivPicture = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.ih, description), R.id.ih, description, ImageView.class);
        View view = ViewUtils.findRequiredView(source, R.id.ii, StringLookup.get(""));
        pickView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPick();
            }
        });
    }
}
