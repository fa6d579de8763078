/*
 * Is a plain holder for a hotspot's SSID, passphrase, security type and whether it came from a QR
 * code.
 */
package core.common.app.model;

public class HotspotConfig {
    public String ssid;
    public String passphrase;
    public int securityType;
    public boolean fromQrCode;
}
