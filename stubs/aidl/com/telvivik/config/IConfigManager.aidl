// Stand-in for the phone framework's com.telvivik.config.IConfigManager ("telvivik_config"),
// served by ASConfig.ConfigManagerService.
package com.telvivik.config;

import com.telvivik.config.IConfigCallback;

interface IConfigManager {
    void saveConfig(boolean flag);
    void clearConfig();
    void setConfig(String module, String submodule, String key, String value);
    String getConfig(String module, String submodule, String key);
    void deleteConfig(String module, String submodule, int index);
    void addCallback(IConfigCallback cb);
    void removeCallback(IConfigCallback cb);
    void selectModuleReset(String mode);
}
