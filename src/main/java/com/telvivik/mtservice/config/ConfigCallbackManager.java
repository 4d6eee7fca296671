/*
 * Fans configuration events out to a list of processors. Each value change or completion for a
 * module/submodule pair goes to every registered processor whose isMe accepts that pair, in
 * registration order. The constructor registers the built-in processors, and more can be added or
 * removed later.
 */
package com.telvivik.mtservice.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConfigCallbackManager {
    public static final String TAG = "ConfigCallbackManager";
    private List<ConfigChangedProcessor> mProcessors;
    private Context mContext;

    private ConfigCallbackManager(Context context) {
        mProcessors = new ArrayList<>();
        mContext = context;
        addProcessor();
    }

    public static ConfigCallbackManager createConfigManager(Context context) {
        ConfigCallbackManager configManager = new ConfigCallbackManager(context);
        return configManager;
    }

    public static ConfigCallbackManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        ConfigCallbackManager configManager = (ConfigCallbackManager)
                appContext.getSystemService("ConfigCallbackManager");
        // When no instance is published as a system service under this name, a new one is built
        // but not stored. Each such call then gets fresh processors, except DndProcessor, which is
        // shared per application context.
        if (configManager == null) {
            configManager = new ConfigCallbackManager(appContext);
        }
        return configManager;
    }

    public void addProcessor(ConfigChangedProcessor processor) {
        // Duplicates, judged by equals, are skipped so a processor is never called twice for one
        // event.
        if (!mProcessors.contains(processor))
            mProcessors.add(processor);
    }

    public void removeProcessor(ConfigChangedProcessor processor) {
        mProcessors.remove(processor);
    }

    public void processConfigChanged(String module, String submodule, String item, String value) {
        // Adding or removing a processor from inside a callback during this loop makes the
        // ArrayList iterator throw ConcurrentModificationException.
        for (ConfigChangedProcessor p: mProcessors) {
            if (p.isMe(module, submodule))
                p.processConfigChanged(module, submodule, item, value);
        }
    }

    public void processChangeComplete(String module, String submodule) {
        for (ConfigChangedProcessor p: mProcessors) {
            if (p.isMe(module, submodule))
                p.changeComplete();
        }
    }

    /**
     * The order here is dispatch order, so for Port Config, which both accept, CallProcessor runs
     * before DndProcessor.
     */
    private void addProcessor() {
        NetworkProcessor networkProcessor = new NetworkProcessor(mContext);
        mProcessors.add(networkProcessor);
        CallProcessor callProcessor = new CallProcessor(mContext);
        mProcessors.add(callProcessor);
        DndProcessor dndProcessor = DndProcessor.getInstance(mContext);
        mProcessors.add(dndProcessor);
        ToneProfileProcessor toneProcessor = new ToneProfileProcessor(mContext);
        mProcessors.add(toneProcessor);
        SipConfigChangedProcessor sipProcessor = new SipConfigChangedProcessor(mContext);
        mProcessors.add(sipProcessor);
        BluetoothProcessor bluetoothProcessor = new BluetoothProcessor(mContext);
        mProcessors.add(bluetoothProcessor);
    }
}
