package app.core.util;

/** A local address of this phone, as AppUtils.getLocalAddresses finds it. */
public class NetworkAddress {
    public final String address;

    public NetworkAddress(String address) {
        this.address = address;
    }
}
