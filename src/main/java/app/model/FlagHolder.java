/*
 * Mutable box around one boolean, so several pieces of code can share and change the flag by
 * reference.
 */
package app.model;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
