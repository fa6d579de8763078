/*
 * Supplies one resource id for a list's empty state.
 */
package core.app.base.util.ui;

public interface EmptyStateProvider {
    int getEmptyStateResId();
}
