package com.telvivik.mtservice.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telvivik.config.ConfigManager;
import com.telvivik.config.SipManager;
import com.telvivik.mtservice.MWIManagerService;

import java.util.Locale;

public class SipConfigChangedProcessor implements ConfigChangedProcessor {

    private Context mContext;

    /**
     * Register address and phone number of each enabled line, keyed by its one-based line number;
     * an entry is replaced on each batch.
     */
    private SparseArray<LineInfo> mLineInfos = new SparseArray<LineInfo>();

    public SipConfigChangedProcessor(Context context) {
        mContext = context;
    }

    @Override
    public boolean isMe(String module, String submodule) {
        if ("SIP CONFIG MODULE".equals(module) &&
                ("SIP Line List".equals(submodule))) {
            return true;
        }
        return false;
    }

    @Override
    public void processConfigChanged(String module, String submodule, String item,
            String value) {
    }

    @Override
    public void changeComplete() {
        MWIManagerService mm = MWIManagerService.getInstance(mContext);
        SipManager sm = SipManager.getInstance();
        final int N = sm.getSipLineCount();
        // Lines are numbered from 1, so the loop runs to N inclusive.
        for (int i = 1; i <= N; i++) {
            String protocol = sm.getProtocolFromLine(i);
            if (!isLineEnabled(i)) {
                mm.onLineDisabled(protocol);
            } else {
                LineInfo info = mLineInfos.get(i);
                String number = getPhoneNumber(i);
                String server = getServerAddress(i);
                LineInfo line = new LineInfo(server, number);
                mLineInfos.put(i, line);
            }
        }
    }

    private boolean isLineEnabled(int line) {
        ConfigManager cm = ConfigManager.getInstance();
        String item = getItemKey(line, "Enable Reg");
        // A line counts as enabled only when its "Enable Reg" value is exactly 1.
        return cm.getIntConfig("SIP CONFIG MODULE", "SIP Line List",
                item) == 1;
    }

    private String getPhoneNumber(int line) {
        ConfigManager cm = ConfigManager.getInstance();
        String item = getItemKey(line, "Phone Number");
        return cm.getStringConfig("SIP CONFIG MODULE", "SIP Line List", item);
    }

    private String getServerAddress(int line) {
        ConfigManager cm = ConfigManager.getInstance();
        String item = getItemKey(line, "Register Addr");
        return cm.getStringConfig("SIP CONFIG MODULE", "SIP Line List", item);

    }

    private String getItemKey(int line, String item) {
        SipManager sm = SipManager.getInstance();
        String protocol = sm.getProtocolFromLine(line);
        if (!TextUtils.isEmpty(protocol)) {
            // Locale.ROOT keeps the upper-casing the same on every device locale; protocol "sip"
            // turns "Enable Reg" into "SIP Enable Reg", and an empty protocol leaves the key
            // unprefixed.
            return protocol.toUpperCase(Locale.ROOT) + " " + item;
        }
        return item;
    }

    private class LineInfo {
        public LineInfo(String server, String number) {
            this.server = server;
            this.number = number;
        }

        String server;

        String number;
    }

}
