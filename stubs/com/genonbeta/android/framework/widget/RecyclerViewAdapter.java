/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. Only its view holder is used here.
 */
package com.genonbeta.android.framework.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView() {
            return itemView;
        }
    }
}
