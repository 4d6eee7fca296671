/*
 * A screen-less activity that reads two port settings from ConfigManager, then either opens the
 * DND settings screen or broadcasts a DND toggle, and finishes.
 */
package com.telvivik.mtservice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.telvivik.config.ConfigManager;

public class DndActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.getInstance();
        int dndMode = getIntConfig("P1 DND Mode");
        int dndValue = getIntConfig("P1 Enable DND");

        // Mode 0 opens an explicit settings component. Any other mode toggles instead: if "P1
        // Enable DND" is currently 0 it sends OPEN_DND, otherwise CLOSE_DND.
        if (dndMode == 0) {
            Intent mIntent = new Intent();
            ComponentName mComponentName = new ComponentName("com.telvivik.settings",
                    "com.telvivik.settings.Settings");
            mIntent.setComponent(mComponentName);
            mIntent.setAction("com.telvivik.settings.DndSettings");
            startActivity(mIntent);
        } else {
            String action = dndValue == 0 ? "com.telvivik.mtservice.action.OPEN_DND"
                    : "com.telvivik.mtservice.action.CLOSE_DND";
            Intent dndIntent = new Intent(action);
            sendBroadcast(dndIntent);
        }

        // Finishes on every path inside onCreate, so the activity never stays on screen.
        finish();
    }

    /**
     * Every lookup uses the same module and section; only the item name varies.
     */
    private int getIntConfig(String item) {
        return ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE", "Port Config",
                item);
    }

}
