/*
 * Asks the user to confirm hot desking. On OK, every SIP line's number, name, server addresses and
 * credentials are blanked, both ports are set to 5060, the TTL to 60 and registration to "0". The
 * configuration is then saved and the external SIP settings screen opens. Config keys are built
 * per line from the protocol name that SipManager reports. The activity finishes whichever way the
 * dialog closes.
 */
package com.telvivik.mtservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import java.util.Locale;

import com.telvivik.config.ConfigManager;
import com.telvivik.config.SipManager;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.ASSettings;
import com.telvivik.mtservice.R;

public class HotDeskActivity extends Activity {
    private static final String TAG = "HotDeskActivity";

    public static final String ACTION_BASE = "com.telvivik.mtservice.ui.HotDeskActivity.action.";

    private ASApplication mApp;
    private AlertDialog mDialog;
    private ASSettings mASSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (ASApplication) getApplicationContext();
        mASSettings = mApp.getASSettings();
        Intent intent = getIntent();

        processIntent(intent);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // Each new intent builds and shows another dialog, and `mDialog` is overwritten with the
        // new one.
        processIntent(newIntent);
    }

    @Override
    public void onBackPressed() {
        // so user can't cancel
    }

    /**
     * The intent's contents are not read; every intent leads to the same prompt.
     */
    private void processIntent(Intent intent) {
        handleHotDesk();
    }

    public void handleHotDesk() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_hot_desk_title);
        // Not cancelable means the back key and outside touches do not close the dialog, so the
        // cancel listener runs only through `cancel()` below.
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.dialog_hot_desk_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        String message = getString(R.string.dialog_hot_desk_message);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_hot_desk_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doHotDesking();
                // Button clicks also dismiss the dialog, so the dismiss listener calls `finish()`
                // as well.
                finish();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every way the dialog closes, so the activity never stays behind it.
                finish();
            }
        });
        mDialog = builder.create();
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();
    }

    /**
     * Cancelling fires the cancel listener and then the dismiss listener, both of which finish the
     * activity. Clearing the field makes a second call do nothing.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    private void doHotDesking() {

        // Lines are numbered from 1. With a count of 0 no line changes, but the config is still
        // saved and settings still open.
        int sipcount = SipManager.getInstance().getSipLineCount();
        for(int i = 1; i<= sipcount; i++) {
            doSingle(i);
        }
        saveSipConfig();
        startSipSettingsActivity();
    }

    private void doSingle(int index) {
        // Every key is set for every line before the single `saveSipConfig` call.
        setSipConfig(index, "Phone Number", "");
        setSipConfig(index, "Display Name", "");
        setSipConfig(index, "Register Addr", "");
        setSipConfig(index, "Register User", "");
        setSipConfig(index, "Register Pswd", "");
        setSipConfig(index, "Register Port", "5060");
        setSipConfig(index, "Proxy Addr", "");
        setSipConfig(index, "Proxy Port", "5060");
        setSipConfig(index, "Proxy User", "");
        setSipConfig(index, "Proxy Pswd", "");
        setSipConfig(index, "Register TTL", "60");
        setSipConfig(index, "Enable Reg", "0");

    }

    private void setSipConfig(int line, String key, String value) {
        String itemKey = getItemKey(line, key);
        // Section and list names are fixed; only the item key depends on the line.
        ConfigManager.getInstance().setConfig("SIP CONFIG MODULE", "SIP Line List", itemKey, value);
    }

    private void saveSipConfig() {
        ConfigManager.getInstance().saveConfig(true);
    }

    private String getItemKey(int line, String key) {
        // For example, protocol "sip2" with key "Proxy Port" gives "SIP2 Proxy Port". A null or
        // empty protocol falls back to "sip1", giving "SIP1 Proxy Port". Locale.ROOT keeps the
        // uppercasing the same whatever the device locale.
        String protocol = SipManager.getInstance().getProtocolFromLine(line);
        if (TextUtils.isEmpty(protocol)) {
            protocol = "sip1";
        }
        return protocol.toUpperCase(Locale.ROOT) + " " + key;
    }

    private void startSipSettingsActivity() {
        Intent launchIntent = new Intent();
        ComponentName component = new ComponentName("com.telvivik.settings", "com.telvivik.settings.Settings");
        launchIntent.setComponent(component);
        launchIntent.setAction("com.telvivik.settings.SipSettings.SIP1");
        // Needed to start the external settings activity in its own task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
    }

    /**
     * Runs `doHotDesking` with no dialog, and unlike the OK button it does not finish the activity
     * afterward.
     */
    private final Runnable mHotDeskRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "do hot desking");
            doHotDesking();

        }
    };

}
