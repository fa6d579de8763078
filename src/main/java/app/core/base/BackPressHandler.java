package app.core.base;

public class BackPressHandler {
    public interface Listener {
        /** @return true when the back press was handled and the host should do nothing more */
        boolean onBackPressed();
    }
}
