/*
 * Is the part of a list fragment that the selection callback relies on: its context, its activity
 * and its selection connection.
 */
package core.app.base.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface EditableListFragmentImpl {
    Context getContext();

    FragmentActivity getActivity();

    ListFragmentBase.SelectionConnection getSelectionConnection();
}
