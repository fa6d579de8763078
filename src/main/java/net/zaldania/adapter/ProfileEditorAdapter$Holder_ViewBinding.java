/*
 * Binds a ProfileEditorAdapter.Holder to its row view. It looks up the picture ImageView into the
 * holder, and it gives a second view a debounced click listener that calls clickPick. The binder
 * keeps that clicked view in pickView.
 */
package net.zaldania.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class ProfileEditorAdapter$Holder_ViewBinding implements Unbinder {
    public View pickView;

    @UiThread
    public ProfileEditorAdapter$Holder_ViewBinding(final ProfileEditorAdapter.Holder target, View source) {
        String description = StringLookup.get("");
        // findRequiredView throws if source lacks the id, and castView throws if the view is not
        // an ImageView, so a mismatched layout fails when the holder is built.
        target.ivPicture = Utils.castView(Utils.findRequiredView(source, R.id.ih, description), R.id.ih, description, ImageView.class);
        View view = Utils.findRequiredView(source, R.id.ii, StringLookup.get(""));
        pickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
