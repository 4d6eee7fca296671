/*
 * Drives the config processors the way other parts of the system do. Changes arrive either through
 * ConfigManager, saving items as another app would, or through config events raised from
 * UiServiceEngine after its values are put directly. The tests then check what reaches the system:
 * notifications found by their title, broadcasts, system properties, Settings values, the default
 * time zone, the saved Ethernet config and the MWI voice-mail count. Most items belong to the
 * module named by EUI.
 */
package com.telvivik.mtservice.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.SystemProperties;
import android.provider.Settings;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.mwi.IMWIManager;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ConfigProcessorsTest {
    private static final String EUI = "EUI CONFIG MODULE";

    @Rule
    public final AppBoot boot = new AppBoot();

    /** Sets items and saves them as another app does: ConfigManager.setConfig..., saveConfig(true). */
    private static void save(String module, String submodule, String... itemValues) {
        ConfigManager cm = ConfigManager.getInstance();
        // Items are taken as name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException before anything is saved. The single saveConfig at the
        // end saves every item of one call together.
        for (int i = 0; i < itemValues.length; i += 2) {
            cm.setConfig(module, submodule, itemValues[i], itemValues[i + 1]);
        }
        cm.saveConfig(true);
    }

    /** The posted notification with this title, null when none. */
    private Notification notification(int title) {
        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first posted notification whose title equals the resource string; titles are
        // compared as text, not ids.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (boot.app.getString(title).equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private String text(int title) {
        // Throws NullPointerException when no such notification exists, so callers use it only
        // where one is expected.
        return notification(title).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void callSettingsRaiseAndCancelNotifications() {
        save(EUI, "Tele Config", "Call Block Type", "1", "Enable CallBar", "1");
        // Block type 1 shows the blocklist notification with the blacklist text; type 2 shows the
        // whitelist text, and type 0 removes it.
        assertEquals(boot.app.getString(R.string.able_blacklist), text(R.string.able_blocklist));
        assertNotNull(notification(R.string.able_callbarring));
        save(EUI, "Tele Config", "Call Block Type", "2", "Enable CallBar", "0");
        assertEquals(boot.app.getString(R.string.able_whitelist), text(R.string.able_blocklist));
        // CallBar 0 removes the call-barring notification that 1 raised.
        assertNull(notification(R.string.able_callbarring));
        save(EUI, "Tele Config", "Call Block Type", "0");
        assertNull(notification(R.string.able_blocklist));

        save(EUI, "Port Config", "P1 Enable DND", "3");
        // DND value 3 shows the by-server text, 2 the by-line text, and 0 removes the DND
        // notification.
        assertEquals(boot.app.getString(R.string.dnd_enabled_by_server), text(R.string.able_dnd));
        save(EUI, "Port Config", "P1 Enable DND", "2");
        assertEquals(boot.app.getString(R.string.dnd_enabled_by_line), text(R.string.able_dnd));
        save(EUI, "Port Config", "P1 Enable DND", "0");
        assertNull(notification(R.string.able_dnd));

        // Forward stays on while any line forwards; the notification opens the first such line.
        save(EUI, "SIP Line List", "SIP2 Busy FWD", "1");
        // The notification's saved intent carries the tag of the forwarding line, here SIP2.
        Intent open = shadowOf(notification(R.string.call_forward).contentIntent).getSavedIntent();
        assertEquals("SIP2", open.getStringExtra("tag"));
        save(EUI, "SIP Line List", "SIP1 Always FWD", "1", "SIP2 Busy FWD", "0");
        // SIP1 now forwards while SIP2 stopped, so the notification stays.
        assertNotNull(notification(R.string.call_forward));
        save(EUI, "SIP Line List", "SIP1 Always FWD", "0", "SIP1 Auto Answer", "1");
        assertNull(notification(R.string.call_forward));
        assertNotNull(notification(R.string.auto_answer));
        save(EUI, "SIP Line List", "SIP1 Auto Answer", "0");
        assertNull(notification(R.string.auto_answer));

        save(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Enable Reg", "1");
        // Registration enabled on SIP1 removes the not-registered notification; disabling it
        // raises it again.
        assertNull(notification(R.string.call_sip_no_registered));
        save(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Enable Reg", "0");
        assertNotNull(notification(R.string.call_sip_no_registered));

        save(EUI, "Tele Config", "Ring in Headset", "1");
        // Ring in Headset 1 broadcasts the audio device change with device 3.
        assertEquals(3, boot.lastBroadcast("com.telvivik.mtservice.ASCall.AUDIO_DEVICE_CHANGED").getIntExtra("device", -1));
    }

    @Test
    public void timedDndClosesAfterItsTime() {
        // Space time "2" closes DND after 2 hours: 119 minutes leave it open, the 120th minute
        // closes it.
        save(EUI, "Port Config", "P1 DND Mode", "1", "P1 Enable Space DND", "1", "P1 DND Space Time", "2");
        // With DND mode 1 set, the open broadcast saves P1 Enable DND as "1" and raises the DND
        // notification.
        boot.broadcast(new Intent("com.telvivik.mtservice.action.OPEN_DND"));
        assertEquals("1", UiServiceEngine.getConfig(EUI, "Port Config", "P1 Enable DND"));
        assertNotNull(notification(R.string.able_dnd));

        ShadowLooper.idleMainLooper(119, TimeUnit.MINUTES);
        assertEquals("1", UiServiceEngine.getConfig(EUI, "Port Config", "P1 Enable DND"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals("0", UiServiceEngine.getConfig(EUI, "Port Config", "P1 Enable DND"));
        assertNull(notification(R.string.able_dnd));

        // Closed by hand before its time: the timer does not save again.
        boot.broadcast(new Intent("com.telvivik.mtservice.action.OPEN_DND"));
        boot.broadcast(new Intent("com.telvivik.mtservice.action.CLOSE_DND"));
        assertEquals("0", UiServiceEngine.getConfig(EUI, "Port Config", "P1 Enable DND"));
        // Save requests are counted after the manual close; three hours later none was added, so
        // the timer stopped.
        int saves = UiServiceEngine.requests("nativeSaveConfig").size();
        ShadowLooper.idleMainLooper(3, TimeUnit.HOURS);
        assertEquals(saves, UiServiceEngine.requests("nativeSaveConfig").size());

        // DND mode turned off closes DND.
        boot.broadcast(new Intent("com.telvivik.mtservice.action.OPEN_DND"));
        save(EUI, "Port Config", "P1 DND Mode", "0");
        // Saving DND mode 0 closes open DND, and a later open broadcast leaves it closed.
        assertEquals("0", UiServiceEngine.getConfig(EUI, "Port Config", "P1 Enable DND"));
        boot.broadcast(new Intent("com.telvivik.mtservice.action.OPEN_DND"));
        assertEquals("0", UiServiceEngine.getConfig(EUI, "Port Config", "P1 Enable DND"));
    }

    @Test
    public void networkSettingsReachTheSystem() {
        ContentResolver resolver = boot.app.getContentResolver();
        // The timeout " 5 " is padded and in seconds: it is trimmed and stored as 5000
        // milliseconds.
        save(EUI, "Net Config", "Enable NTP", "1", "NTP Server", "ntp1.test", "Second SNTP Server", "ntp2.test",
                "SNTP Timeout", " 5 ", "Time Zone", "Asia/Tokyo", "Time Format", "24",
                "Date Format", "1", "Date Seperator", "1", "Default Language", "1");
        assertEquals("1", SystemProperties.get("sys.auto_time"));
        assertEquals(1, Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME, -1));
        // The two SNTP servers are joined with a comma; once the first is emptied below, only the
        // second remains.
        assertEquals("ntp1.test,ntp2.test", Settings.Global.getString(resolver, Settings.Global.NTP_SERVER));
        assertEquals(5000L, Settings.Global.getLong(resolver, Settings.Global.NTP_TIMEOUT, -1));
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertEquals("24", Settings.System.getString(resolver, Settings.System.TIME_12_24));
        assertNotNull(boot.lastBroadcast(Intent.ACTION_TIME_CHANGED));
        // Date format 1 with separator 1 becomes the pattern dd-MM-yyyy.
        assertEquals("dd-MM-yyyy", Settings.System.getString(resolver, Settings.System.DATE_FORMAT));
        assertNotNull(boot.lastBroadcast("com.android.settings.DateTimeFormatChange"));
        // The locale goes to the activity manager, which the host leaves out: what was computed is logged.
        boolean zh = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkProcessor")) {
            // Any single log line with the computed locale is enough, hence the OR over all items.
            zh |= item.msg.equals("updateLocale locale = " + Locale.SIMPLIFIED_CHINESE);
        }
        assertTrue(zh);

        save(EUI, "Net Config", "NTP Server", "");
        assertEquals("ntp2.test", Settings.Global.getString(resolver, Settings.Global.NTP_SERVER));

        // Ethernet items are applied once their batch is complete.
        EthernetManager eth = (EthernetManager) boot.app.getSystemService("ethernet");
        // Resets the saved Ethernet config to a default one so the checks below start from an
        // empty value.
        eth.updateDevInfo(new EthernetDevInfo());
        // putConfig changes values without raising an event; the events below are raised by hand.
        UiServiceEngine.putConfig(EUI, "Net Config", "Enable DHCP", "0");
        UiServiceEngine.putConfig(EUI, "Net Config", "WAN IP", "10.0.0.5");
        UiServiceEngine.putConfig(EUI, "Net Config", "WAN Subnet Mask", "255.255.255.0");
        UiServiceEngine.putConfig(EUI, "Net Config", "DHCP Auto DNS", "1");
        UiServiceEngine.asConfig().onEventEuiConfigChanged(EUI, "Net Config", "WAN IP", "10.0.0.5");
        // A single item event leaves the saved Ethernet config unchanged.
        assertEquals(new EthernetDevInfo(), eth.getSavedConfig());
        // The batch event applies them: DHCP 0 gives manual mode, auto DNS 1 gives static DNS 0
        // with empty DNS fields, and the gateway, never put, is empty.
        UiServiceEngine.asConfig().onEventAlreadyEuiConfigChanged(EUI, "Net Config");
        EthernetDevInfo expected = new EthernetDevInfo();
        expected.setConnectMode("manual");
        expected.setIpAddress("10.0.0.5");
        expected.setNetMask("255.255.255.0");
        expected.setRouteAddr("");
        expected.setDnsAddr("");
        expected.setDns2Addr("");
        expected.setUseStaticDns(0);
        assertEquals(expected, eth.getSavedConfig());
        // A QoS change applies the Ethernet settings again.
        UiServiceEngine.putConfig(EUI, "Net Config", "WAN IP", "10.0.0.6");
        // The QoS batch applies the Ethernet items again, so the new WAN IP is saved.
        UiServiceEngine.asConfig().onEventEuiConfigChanged("QOS CONFIG MODULE", "", "SIP DSCP", "46");
        UiServiceEngine.asConfig().onEventAlreadyEuiConfigChanged("QOS CONFIG MODULE", "");
        expected.setIpAddress("10.0.0.6");
        assertEquals(expected, eth.getSavedConfig());

        save(EUI, "Net Config", "Enable PPPoE", "1");
        // Enable PPPoE 1 broadcasts a connect mode of 1.
        assertEquals(1, boot.lastBroadcast("com.android.settings.PPPoE.NOTIFY_STATE").getIntExtra("CONNECT_MODE", -1));
    }

    @Test
    public void toneLocaleAndDisabledLineMwi() throws Exception {
        save(EUI, "Tele Config", "Select Your Tone", "de");
        // The selected tone code is copied into the tone locale property.
        assertEquals("de", SystemProperties.get("persist.sys.tonelocale"));

        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Enable Reg", "1");
        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP2 Enable Reg", "1");
        UiServiceEngine.asApp().onEventMWIChanged("sip1", "2|5");
        UiServiceEngine.asApp().onEventMWIChanged("sip2", "1|0");
        IMWIManager mwi = IMWIManager.Stub.asInterface(android.os.ServiceManager.getService("MWIManager"));
        // The first field of each MWI value counts new messages: 2 plus 1 gives 3.
        assertEquals(3, mwi.getNewVoiceMailCount());
        save(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Enable Reg", "0");
        assertEquals(1, mwi.getNewVoiceMailCount());
    }
}
