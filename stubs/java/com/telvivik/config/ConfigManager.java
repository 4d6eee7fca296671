// Stand-in for the phone framework's com.telvivik.config.ConfigManager: a client of the app's own
// "telvivik_config" IConfigManager service (ASConfig.ConfigManagerService). Called members only,
// written from their callers in src/.
package com.telvivik.config;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static ConfigManager sInstance;

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    // Looked up on each call, so a service published (again) after getInstance() is reached.
    private IConfigManager getService() {
        return IConfigManager.Stub.asInterface(ServiceManager.getService("telvivik_config"));
    }

    /** "" when the item is absent or the service is not there. */
    public String getStringConfig(String module, String submodule, String item) {
        IConfigManager service = getService();
        String value = null;
        if (service != null) {
            try {
                value = service.getConfig(module, submodule, item);
            } catch (RemoteException e) {
                Log.e(TAG, "getConfig failed", e);
            }
        }
        return value == null ? "" : value;
    }

    /** 0 when the item is absent or not a number. */
    public int getIntConfig(String module, String submodule, String item) {
        try {
            return Integer.parseInt(getStringConfig(module, submodule, item).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setConfig(String module, String submodule, String item, String value) {
        IConfigManager service = getService();
        if (service != null) {
            try {
                service.setConfig(module, submodule, item, value);
            } catch (RemoteException e) {
                Log.e(TAG, "setConfig failed", e);
            }
        }
    }

    public void setConfig(String module, String submodule, String item, int value) {
        setConfig(module, submodule, item, String.valueOf(value));
    }

    public void saveConfig(boolean flag) {
        IConfigManager service = getService();
        if (service != null) {
            try {
                service.saveConfig(flag);
            } catch (RemoteException e) {
                Log.e(TAG, "saveConfig failed", e);
            }
        }
    }
}
