/*
 * Lets a module claim config changes, handle each item, then finish.
 */
package com.telvivik.mtservice.config;

public interface ConfigChangedProcessor {
    boolean isMe(String module, String submodule);

    void processConfigChanged(String module, String submodule, String item, String value);

    void changeComplete();
}
