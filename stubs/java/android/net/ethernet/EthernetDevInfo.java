// Stand-in for the phone framework's android.net.ethernet.EthernetDevInfo: the saved settings of
// the Ethernet device. Called members only, written from their callers in src/ (ASApp,
// config/NetworkProcessor); equals compares the settings, as their "changed?" checks need.
package android.net.ethernet;

import java.util.Objects;

public class EthernetDevInfo {
    private String mConnectMode;
    private String mIpAddress;
    private String mNetMask;
    private String mRouteAddr;
    private String mDnsAddr;
    private String mDns2Addr;
    private int mUseStaticDns;

    public EthernetDevInfo() {
    }

    EthernetDevInfo(EthernetDevInfo other) {
        mConnectMode = other.mConnectMode;
        mIpAddress = other.mIpAddress;
        mNetMask = other.mNetMask;
        mRouteAddr = other.mRouteAddr;
        mDnsAddr = other.mDnsAddr;
        mDns2Addr = other.mDns2Addr;
        mUseStaticDns = other.mUseStaticDns;
    }

    /** "dhcp" or "manual". */
    public String getConnectMode() {
        return mConnectMode;
    }

    public void setConnectMode(String mode) {
        mConnectMode = mode;
    }

    public void setIpAddress(String ip) {
        mIpAddress = ip;
    }

    public String getNetMask() {
        return mNetMask;
    }

    public void setNetMask(String mask) {
        mNetMask = mask;
    }

    public String getRouteAddr() {
        return mRouteAddr;
    }

    public void setRouteAddr(String route) {
        mRouteAddr = route;
    }

    public void setDnsAddr(String dns) {
        mDnsAddr = dns;
    }

    public void setDns2Addr(String dns) {
        mDns2Addr = dns;
    }

    public void setUseStaticDns(int useStaticDns) {
        mUseStaticDns = useStaticDns;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EthernetDevInfo)) {
            return false;
        }
        EthernetDevInfo other = (EthernetDevInfo) o;
        return Objects.equals(mConnectMode, other.mConnectMode)
                && Objects.equals(mIpAddress, other.mIpAddress)
                && Objects.equals(mNetMask, other.mNetMask)
                && Objects.equals(mRouteAddr, other.mRouteAddr)
                && Objects.equals(mDnsAddr, other.mDnsAddr)
                && Objects.equals(mDns2Addr, other.mDns2Addr)
                && mUseStaticDns == other.mUseStaticDns;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mConnectMode, mIpAddress, mNetMask, mRouteAddr, mDnsAddr, mDns2Addr,
                mUseStaticDns);
    }
}
