// Stand-in for the phone framework's com.telvivik.config.IConfigCallback, called by ASConfig
// when config items change.
package com.telvivik.config;

interface IConfigCallback {
    void onUpdate(String module, String submodule, String key);
    void onModuleUpdated(String module, String submodule);
    void onError(String module, String submodule, String key, int code);
    void onSaveFinished();
}
