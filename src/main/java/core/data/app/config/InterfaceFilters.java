package core.data.app.config;

/** Which network interfaces AppUtils.getLocalAddresses looks at. */
public enum InterfaceFilters {
    /** Those a nearby device can reach: no mobile data, VPN or dummy interfaces */
    DEFAULT("rmnet", "ccmni", "pdp", "v4-", "tun", "ppp", "dummy"),
    ALL;

    private final String[] excludedPrefixes;

    InterfaceFilters(String... excludedPrefixes) {
        this.excludedPrefixes = excludedPrefixes;
    }

    public boolean accepts(String interfaceName) {
        for (String prefix : excludedPrefixes)
            if (interfaceName.startsWith(prefix))
                return false;
        return true;
    }

    /** The interfaces the phone's own access point runs on. */
    public static boolean isAccessPoint(String interfaceName) {
        return interfaceName.startsWith("ap") || interfaceName.startsWith("swlan") || interfaceName.startsWith("softap");
    }
}
