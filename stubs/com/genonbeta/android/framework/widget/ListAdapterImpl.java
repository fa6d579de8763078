/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A list adapter that loads its items off the main thread
 * and takes them on the main thread.
 */
package com.genonbeta.android.framework.widget;

import java.util.List;

public interface ListAdapterImpl<T> {
    List<T> onLoad();

    void onUpdate(List<T> passedItem);

    void onDataSetChanged();

    List<T> getList();
}
