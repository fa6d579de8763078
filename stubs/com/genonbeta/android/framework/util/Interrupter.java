/*
 * Stand-in for the maker's framework library (com.genonbeta.android.framework), which no registry
 * serves: written from this app's calls alone. A flag that a worker loop checks to know it must stop.
 */
package com.genonbeta.android.framework.util;

public class Interrupter {
    private volatile boolean interrupted;

    public boolean interrupted() {
        return interrupted;
    }

    public boolean interrupt(boolean userAction) {
        if (interrupted)
            return false;
        interrupted = true;
        return true;
    }
}
