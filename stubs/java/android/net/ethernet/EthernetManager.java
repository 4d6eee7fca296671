// Stand-in for the phone framework's android.net.ethernet.EthernetManager, the "ethernet" system
// service: it keeps the device info it is given, and starts with the port's saved settings on a
// new phone (eth0, the only port, on DHCP and enabled). The host registers one for
// getSystemService("ethernet"). Called members only, written from their callers in src/ (ASApp,
// config/NetworkProcessor).
package android.net.ethernet;

public class EthernetManager {
    // ASApp reads 0 and 1 as disabled, 2 as enabled
    private static final int ETH_STATE_DISABLED = 1;
    private static final int ETH_STATE_ENABLED = 2;

    private EthernetDevInfo mSavedConfig;

    public EthernetManager() {
        mSavedConfig = new EthernetDevInfo();
        mSavedConfig.setConnectMode("dhcp");
    }

    /**
     * A copy of the kept device info (callers change one copy and compare it with another);
     * null once null was given.
     */
    public synchronized EthernetDevInfo getSavedConfig() {
        return mSavedConfig == null ? null : new EthernetDevInfo(mSavedConfig);
    }

    public synchronized void updateDevInfo(EthernetDevInfo info) {
        mSavedConfig = info == null ? null : new EthernetDevInfo(info);
    }

    /** The device is enabled once it has been configured. */
    public synchronized int getState() {
        return mSavedConfig == null ? ETH_STATE_DISABLED : ETH_STATE_ENABLED;
    }
}
