package core.common.app.model;

/**
 * The receiver's hotspot as its QR code gives it: securityType 0 open, 1 WEP40, 2 WEP104,
 * 3 WPA (TKIP), 4 WPA2 (CCMP).
 */
public class HotspotConfig {
    public String ssid;
    public String passphrase;
    public int securityType;
    public boolean fromQrCode;
}
