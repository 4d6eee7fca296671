// Stand-in for the phone framework's com.telvivik.config.SipManager: a client of the app's own
// "telvivik_sip" ISipManager service (ASConfig.SipManagerService) and of the "SIP CONFIG MODULE" /
// "SIP Line List" items read through ConfigManager. Lines are numbered from 1 and line n is
// protocol "sip<n>" (as ASNumberUtils.getExternLineCharacter gives it). Called members only,
// written from their callers in src/.
package com.telvivik.config;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class SipManager {
    private static final String TAG = "SipManager";
    private static final String PROTOCOL_SIP = "sip";
    private static final int STATUS_REGISTERED = 200;
    private static SipManager sInstance;

    public static synchronized SipManager getInstance() {
        if (sInstance == null) {
            sInstance = new SipManager();
        }
        return sInstance;
    }

    private ISipManager getService() {
        return ISipManager.Stub.asInterface(ServiceManager.getService("telvivik_sip"));
    }

    /** 0 when the service is not there. */
    public int getSipLineCount() {
        ISipManager service = getService();
        if (service != null) {
            try {
                return service.getSipLineCount();
            } catch (RemoteException e) {
                Log.e(TAG, "getSipLineCount failed", e);
            }
        }
        return 0;
    }

    /** 200 means registered; 0 when the service is not there. */
    public int getRegisterStatus(int line) {
        ISipManager service = getService();
        if (service != null) {
            try {
                return service.getSipRegisterStatus(line);
            } catch (RemoteException e) {
                Log.e(TAG, "getSipRegisterStatus failed", e);
            }
        }
        return 0;
    }

    public String getProtocolFromLine(int line) {
        return PROTOCOL_SIP + line;
    }

    /** "sip2" (any case) gives 2; -1 for anything that is not a SIP line. */
    public int getLineFromProtocol(String protocol) {
        if (protocol == null || !protocol.toLowerCase().startsWith(PROTOCOL_SIP)) {
            return -1;
        }
        try {
            return Integer.parseInt(protocol.substring(PROTOCOL_SIP.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean isRegisteredAndEnabled(int line) {
        return getRegisterStatus(line) == STATUS_REGISTERED
                && ConfigManager.getInstance().getIntConfig("SIP CONFIG MODULE", "SIP Line List",
                        getItem(line, "Enable Reg")) == 1;
    }

    /** A line from 1 to the line count that is enabled and registered. */
    public boolean isLineAvailable(int line) {
        return line >= 1 && line <= getSipLineCount() && isRegisteredAndEnabled(line);
    }

    public String getDisplayName(int line) {
        return ConfigManager.getInstance().getStringConfig("SIP CONFIG MODULE", "SIP Line List",
                getItem(line, "Display Name"));
    }

    public String getPhoneNumber(int line) {
        return ConfigManager.getInstance().getStringConfig("SIP CONFIG MODULE", "SIP Line List",
                getItem(line, "Phone Number"));
    }

    // Line 2 with "Phone Number" gives "SIP2 Phone Number".
    private String getItem(int line, String name) {
        return getProtocolFromLine(line).toUpperCase() + " " + name;
    }
}
