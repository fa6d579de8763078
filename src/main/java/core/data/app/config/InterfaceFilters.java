/*
 * Filters network interface names by prefix: DEFAULT rejects any name starting with a listed
 * prefix, while ALL has no prefixes and accepts every name. isAccessPoint separately checks for
 * names that look like a hotspot interface.
 */
package core.data.app.config;

public enum InterfaceFilters {
    DEFAULT("rmnet", "ccmni", "pdp", "v4-", "tun", "ppp", "dummy"),
    ALL;

    private final String[] excludedPrefixes;

    InterfaceFilters(String... excludedPrefixes) {
        this.excludedPrefixes = excludedPrefixes;
    }

    public boolean accepts(String interfaceName) {
        // Prefix match only: rmnet_data0 is rejected by DEFAULT, while wlan0 passes.
        for (String prefix : excludedPrefixes)
            if (interfaceName.startsWith(prefix))
                return false;
        return true;
    }

    public static boolean isAccessPoint(String interfaceName) {
        return interfaceName.startsWith("ap") || interfaceName.startsWith("swlan") || interfaceName.startsWith("softap");
    }
}
