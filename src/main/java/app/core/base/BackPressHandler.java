/*
 * Holds only the Listener callback interface for back-press handling, which returns a boolean.
 */
package app.core.base;

public class BackPressHandler {
    public interface Listener {
        boolean onBackPressed();
    }
}
