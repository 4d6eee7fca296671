/*
 * Applies changes from the "EUI CONFIG MODULE"/"Net Config" items and from any QoS module item to
 * Android settings, system properties and the Ethernet manager. processConfigChanged runs once per
 * changed item: NTP, time zone, time and date formats, locale and telnet are applied at once,
 * while Ethernet, QoS, DHCP time, PPPoE and manual date items only set dirty flags. changeComplete
 * must then be called to run each flagged update once per batch and clear its flag. The batched
 * updates reread every value through getStringValue and getIntValue instead of using the passed
 * value, so they see all items of the batch together.
 */
package com.telvivik.mtservice.config;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.app.LocalePicker;
import com.telvivik.config.Config;
import com.telvivik.config.ConfigManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

public class NetworkProcessor implements ConfigChangedProcessor {
    /**
     * Items that only mark the Ethernet config dirty; they are applied together by updateEth in
     * changeComplete.
     */
    private static final HashSet<String> ETH_KEYS = new HashSet<String>();

    /**
     * Items that only mark the manual clock dirty; both are read back together by
     * updateManuallyDate.
     */
    private static final HashSet<String> DATE_KEYS = new HashSet<String>();

    private static final String ACTION_CONNECT_PPPOE = "com.android.settings.PPPoE.SET";

    private static final String ACTION_PPPOE_NOTIFY_STATE = "com.android.settings.PPPoE.NOTIFY_STATE";

    private static final String EXTRA_CONNECT_MODE = "CONNECT_MODE";

    private static final String EXTRA_PARAM1 = "PARAM1";

    private static final String ACTION_REQUEST_PPPOE = "com.telvivik.pppoe.intent.action.REQUEST_PPPOE";

    private static final String DATE_TIME_FORMAT_CHANGE = "com.android.settings.DateTimeFormatChange";

    private static final String TAG = "NetworkProcessor";

    static {
        ETH_KEYS.add("Enable DHCP");
        ETH_KEYS.add("WAN IP");
        ETH_KEYS.add("WAN Subnet Mask");
        ETH_KEYS.add("WAN Gateway");
        ETH_KEYS.add("Primary DNS");
        ETH_KEYS.add("Secondary DNS");
        ETH_KEYS.add("DHCP Auto DNS");

        DATE_KEYS.add("Manually Set Date");
        DATE_KEYS.add("Manually Set Time");
    }

    private Context mContext;

    /**
     * Dirty flags set in processConfigChanged and cleared in changeComplete once the matching
     * update has run.
     */
    private boolean mUpdateEth;

    private boolean mUpdatePPPoE;

    private boolean mUpdateDate;

    private boolean mUpdateQos;

    private boolean mUpdateDhcpTime;

    private EthernetManager mEthManager;

    NetworkProcessor(Context context) {
        mUpdateEth = false;
        mUpdatePPPoE = false;
        mUpdateDate = false;
        mUpdateQos = false;
        mUpdateDhcpTime = false;
        mContext = context;
        mEthManager = (EthernetManager) mContext
                .getSystemService("ethernet");
    }

    @Override
    public boolean isMe(String module, String submodule) {
        boolean ret = false;
        if ("EUI CONFIG MODULE".equals(module)
                && "Net Config".equals(submodule)) {
            ret = true;
        } else if ("QOS CONFIG MODULE".equals(module)) {
            ret = true;
            Log.i(TAG, "QosConfig changed");
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void processConfigChanged(String module, String submodule,
            String item, String value) {
        Log.i(TAG, "processConfigChanged module = " + module + " submodule = "
                + submodule + " item = " + item + " value = " + value);
        // A null value is passed on untrimmed; branches that call Integer.parseInt need a decimal
        // integer string.
        if (value != null) {
            value = value.trim();
        }

        ContentResolver resolver = mContext.getContentResolver();

        // The QoS check comes first, so every item of that module only sets mUpdateQos, even one
        // whose name matches an Ethernet or date key.
        if ("QOS CONFIG MODULE".equals(module)) {
            mUpdateQos = true;
        } else if (ETH_KEYS.contains(item)) {
            mUpdateEth = true;
        } else if (DATE_KEYS.contains(item)) {
            mUpdateDate = true;
        } else {
            if ("Enable NTP".equals(item)) {
                int enable = Integer.parseInt(value);
                // Any positive value turns auto time on; the raw integer itself is stored in
                // AUTO_TIME.
                SystemProperties.set("sys.auto_time", enable > 0 ? "1" : "0");
                Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME,
                        enable);
            } else if ("NTP Server".equals(item)
                    || "Second SNTP Server".equals(item)) {
                // Both servers are reread from config so that a change to either one rebuilds the
                // whole list; for example "a" and "b" give "a,b", and a single non-empty server is
                // stored without a comma.
                String primaryNtpServer = ConfigManager.getInstance()
                        .getStringConfig("EUI CONFIG MODULE", "Net Config",
                                "NTP Server");
                String secondaryNtpServer = ConfigManager.getInstance()
                        .getStringConfig("EUI CONFIG MODULE", "Net Config",
                                "Second SNTP Server");
                StringBuilder ntpServer = new StringBuilder();
                if (!TextUtils.isEmpty(primaryNtpServer)) {
                    ntpServer.append(primaryNtpServer);
                }
                if (!TextUtils.isEmpty(primaryNtpServer) && !TextUtils.isEmpty(secondaryNtpServer)) {
                    ntpServer.append(",");
                }
                if (!TextUtils.isEmpty(secondaryNtpServer)) {
                    ntpServer.append(secondaryNtpServer);
                }
                Log.i(TAG, "processConfigChanged primaryNtpServer=" + primaryNtpServer
                        + ", secondaryNtpServer=" + secondaryNtpServer + ", value="
                        + ntpServer.toString());
                Settings.Global.putString(resolver, Settings.Global.NTP_SERVER, ntpServer.toString());
            } else if ("SNTP Timeout".equals(item)) {
                // The config holds seconds and the setting holds milliseconds, so "5" is stored as
                // 5000.
                Settings.Global.putLong(resolver,
                        Settings.Global.NTP_TIMEOUT,
                        Integer.parseInt(value) * 1000);
            } else if ("Time Zone".equals(item)) {
                AlarmManager alarm = (AlarmManager) mContext
                        .getSystemService(Context.ALARM_SERVICE);
                alarm.setTimeZone(value);
            } else if ("Time Format".equals(item)) {
                Settings.System.putString(resolver,
                        Settings.System.TIME_12_24, value);
                Intent timeChanged = new Intent(Intent.ACTION_TIME_CHANGED);
                mContext.sendBroadcast(timeChanged);
            } else if ("Date Format".equals(item)
                    || "Date Seperator".equals(item)) {
                // The format is rebuilt from both stored items, so changing either one recomputes
                // the full pattern before the broadcast.
                String df = Config.NetConfig.getDateFormat(
                        getIntValue("Date Format"),
                        getIntValue("Date Seperator"));
                Log.i(TAG, "date format changed to " + df);
                Settings.System.putString(resolver,
                        Settings.System.DATE_FORMAT, df);
                Intent intent = new Intent();
                intent.setAction(DATE_TIME_FORMAT_CHANGE);
                mContext.sendBroadcast(intent);
            } else if ("Enable PPPoE".equals(item)) {
                mUpdatePPPoE = true;
            } else if ("Default Language".equals(item)) {
                updateLocale();
            } else if ("Enable Telnet".equals(item)) {
                // Only a value of 1 starts the service; any other value does nothing in this
                // branch.
                int enable = getIntValue(item);
                if (1 == enable) {
                    String startService = "telnetd";
                    String telnetPort = ConfigManager.getInstance()
                            .getStringConfig("MMI CONFIG MODULE", "",
                                    "Telnet Port");
                    if (null != telnetPort && telnetPort.length() > 0) {
                        // With a configured port of 2323 the started service string becomes
                        // "telnetd:-p 2323".
                        startService = startService + ":-p " + telnetPort;
                    }
                    SystemProperties.set("ctl.start", startService);
                }
            } else if ("DHCP Auto Time".equals(item)) {
                EthernetDevInfo info = mEthManager.getSavedConfig();
                String connectMode = (null != info) ? info.getConnectMode() : null;
                // Only a saved config in "dhcp" mode forces an Ethernet update; in any other mode
                // the change is logged and skipped.
                if ("dhcp".equals(connectMode)) {
                    mUpdateDhcpTime = true;
                    Log.i(TAG, "DHCP auto time changed, forse update eth");
                } else {
                    Log.i(TAG, "DHCP auto time changed, static mode, ignored!");
                }
                int enable = Integer.parseInt(value);
                // When DHCP auto time is turned off, the stored time zone is set again.
                if (0 == enable) {
                    String timezone = getStringValue("Time Zone");
                    AlarmManager alarm = (AlarmManager) mContext
                            .getSystemService(Context.ALARM_SERVICE);
                    alarm.setTimeZone(timezone);
                }
            }
        }
    }

    @Override
    public void changeComplete() {
        Log.i(TAG, "changeComplete");
        if (mUpdateEth || mUpdateQos || mUpdateDhcpTime) {
            Log.i(TAG, "changeComplete, updateEth!!!");
            // A QoS or DHCP-time change forces updateDevInfo even when the rebuilt Ethernet info
            // equals the saved one.
            updateEth(mUpdateQos || mUpdateDhcpTime);
            mUpdateEth = false;
            mUpdateQos = false;
            mUpdateDhcpTime = false;
        }

        if (mUpdatePPPoE) {
            updatePPPoE();
            mUpdatePPPoE = false;
        }
        if (mUpdateDate) {
            updateManuallyDate();
            mUpdateDate = false;
        }
    }

    private void updateLocale() {
        int language = getIntValue("Default Language");
        Locale locale = Config.NetConfig.getLocaleFromLanguage(language);
        Log.i(TAG, "updateLocale locale = " + locale);
        if (null != locale) {
            LocalePicker.updateLocale(locale);
        }
    }

    private void updateEth(boolean updateQos) {
        Log.i(TAG, "updateEth");

        // A second copy of the saved config is fetched, so the edited info can be compared with
        // what was stored before.
        EthernetDevInfo oldInfo = mEthManager.getSavedConfig();
        EthernetDevInfo info = mEthManager.getSavedConfig();
        if (null == info) {
            Log.e(TAG, "updateEth: No saved ethernet config.");
            return;
        }
        int dhcp = getIntValue("Enable DHCP");

        // DHCP is on only when the stored value is exactly 1; any other value selects "manual".
        boolean enable = (1 == dhcp) ? true : false;

        // Set connect mode
        if (enable) {
            info.setConnectMode("dhcp");
        } else {
            info.setConnectMode("manual");
        }

        String ipaddr = getStringValue("WAN IP");
        String mask = getStringValue("WAN Subnet Mask");
        String gw = getStringValue("WAN Gateway");
        String dns = getStringValue("Primary DNS");
        // Set IP address, mask, gateway, dnsAddr
        info.setIpAddress(ipaddr);
        info.setNetMask(mask);
        info.setRouteAddr(gw);
        info.setDnsAddr(dns);

        String secDns = getStringValue("Secondary DNS");
        // Set dns2Addr
        info.setDns2Addr(secDns);

        int autoDns = getIntValue("DHCP Auto DNS");
        enable = (1 == autoDns) ? true : false;
        // The flag is inverted: auto DNS 1 gives UseStaticDns 0, and any other value gives 1.
        info.setUseStaticDns(enable ? 0 : 1);
        // The device info is pushed only when the caller forces it or a field differs from the
        // saved config, so an unchanged batch causes no update.
        if (updateQos || (null != info && !info.equals(oldInfo))) {
            mEthManager.updateDevInfo(info);
        }
    }

    private void updatePPPoE() {
        Log.i(TAG, "updatePPPoE");

        // The stored "Enable PPPoE" integer is sent unchanged as the connect mode extra of the
        // state broadcast.
        int dhcp = getIntValue("Enable PPPoE");

        Intent intent = new Intent(ACTION_PPPOE_NOTIFY_STATE);
        intent.putExtra(EXTRA_CONNECT_MODE, dhcp);
        mContext.sendBroadcast(intent);

    }

    private boolean isIpValid(String ip) {
        return !TextUtils.isEmpty(ip)
                && !"0.0.0.0".equals(ip);
    }

    private void updateManuallyDate() {
        // With NTP enabled the clock is left to NTP and the manual date and time are ignored.
        boolean ntpEnable = getIntValue("Enable NTP") == 1 ? true : false;
        if (ntpEnable) {
            return;
        }
        Log.i(TAG, "updateManuallyDate");
        String date = getStringValue("Manually Set Date").trim();
        String time = getStringValue("Manually Set Time").trim();
        // 0:Y/M/D; 1:D/M/Y; 2:M/D/Y
        String date_type = getStringValue("Date Format");
        // 0:"/"; 1:"-"; 2:"."; 3:" "
        String date_seperator = getStringValue("Date Seperator");
        Calendar calendar = Calendar.getInstance();
        int year, month, day;
        String seperator = "";
        if ("0".equals(date_seperator)) {
            seperator = "/";
        } else if ("1".equals(date_seperator)) {
            seperator = "-";
        } else if ("2".equals(date_seperator)) {
            // split takes a regular expression, so the dot is escaped; a bare "." would match
            // every character.
            seperator = "\\.";
        } else if ("3".equals(date_seperator)) {
            seperator = " ";
        }
        String[] dateParams = date.split(seperator);
        // If the date does not split into exactly three fields, the calendar keeps today's date
        // and only the time below may change.
        if (3 == dateParams.length) {
            if ("0".equals(date_type)) {
                year = Integer.valueOf(dateParams[0]);
                month = Integer.valueOf(dateParams[1]);
                day = Integer.valueOf(dateParams[2]);
            } else if ("1".equals(date_type)) {
                day = Integer.valueOf(dateParams[0]);
                month = Integer.valueOf(dateParams[1]);
                year = Integer.valueOf(dateParams[2]);
            } else {
                month = Integer.valueOf(dateParams[0]);
                day = Integer.valueOf(dateParams[1]);
                year = Integer.valueOf(dateParams[2]);
            }
            calendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, so a configured month of 1 becomes 0.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Log.i(TAG, "updateManuallyDate update date year=" + year
                    + ",month=" + month + ",day=" + day + ",date_type="
                    + date_type);
        }
        time = time.trim();
        String[] timeParams = time.split(":");
        int hour, minute;
        // The time must be "H:M"; "9:30" sets hour 9 and minute 30, and any other shape keeps the
        // current time. Seconds are not reset.
        if (timeParams.length == 2) {
            hour = Integer.valueOf(timeParams[0]);
            minute = Integer.valueOf(timeParams[1]);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            Log.i(TAG, "updateManuallyDate update time hour=" + hour
                    + ",minute=" + minute + ";");
        }
        long when = calendar.getTimeInMillis();
        // The clock is set only when the time in seconds stays below Integer.MAX_VALUE, the range
        // of a signed 32-bit second count.
        if (when / 1000 < Integer.MAX_VALUE) {
            AlarmManager am = (AlarmManager) mContext
                    .getSystemService(Context.ALARM_SERVICE);
            am.setTime(when);
        }

    }

    /**
     * Reads an item from "Net Config" in the EUI module.
     */
    private String getStringValue(String item) {
        return ConfigManager.getInstance().getStringConfig("EUI CONFIG MODULE",
                "Net Config", item);
    }

    private int getIntValue(String item) {
        return ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
                "Net Config", item);
    }
}
