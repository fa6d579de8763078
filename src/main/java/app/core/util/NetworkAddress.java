/*
 * Immutable holder for one host address string, as built by AppUtils.getLocalAddresses.
 */
package app.core.util;

public class NetworkAddress {
    public final String address;

    public NetworkAddress(String address) {
        this.address = address;
    }
}
