/*
 * Tests the IASSettings binder that AppBoot publishes, one family of settings per test. Each test
 * writes values through setters and reads them back through the matching getters, which sometimes
 * carry a different name than the setter. Where a setter or preference key also reaches the
 * engine, pushed() checks the last request that UiServiceEngine recorded under that method name.
 * setUp clears that record after the boot, so every request checked comes from the test body. The
 * preference test also shows which keys reach the engine, how a line digit inside a key becomes
 * the engine's line number, and which values are kept but never pushed.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvivik.mtservice.tr069.TR069State;
import com.telvivik.stubs.UiServiceEngine;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings binder (BIND_SERVICE_SETTINGS): RPC settings by family, engine pushes, preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBinderTest {
    /**
     * The rule runs around every test and hands out the settings binder as its settings field.
     */
    @Rule
    public final AppBoot boot = new AppBoot();
    /**
     * Binder under test, taken again from the rule before each test.
     */
    private IASSettings s;

    @Before
    public void setUp() throws Exception {
        s = boot.settings;
        // watch only what follows the boot
        UiServiceEngine.clearRequests();
    }

    /**
     * Only the most recent request with this name is compared, so an earlier call of the same
     * engine method cannot satisfy or break the check. The method name is the failure message. The
     * arguments are compared as Lists, so boxed types must match: an Integer 2 does not equal a
     * Long 2.
     */
    private static void pushed(String method, Object... args) {
        UiServiceEngine.Request r = UiServiceEngine.lastRequest(method);
        assertNotNull(method, r);
        assertEquals(method, Arrays.asList(args), r.args);
    }

    @Test
    public void wanSettings() throws Exception {
        // setWanMode is the only setter here whose result is checked; an accepted mode returns 0.
        assertEquals(0, s.setWanMode(2));
        s.setWanPPPoEStatus(1);
        s.setWanStaticGateway("10.0.0.1");
        s.setWanStaticNetmask("255.255.255.0");
        s.setWanDNS1("10.0.0.53");
        s.setWanDNS2("10.0.0.54");
        s.setWanPPPoEUser("dsl-user");
        s.setWanPPPoEPassword("dsl-pass");
        s.setWanNTPServer("ntp.example");

        assertEquals(2, s.getWanMode());
        assertEquals(1, s.getWanPPPoEStatus());
        assertEquals("10.0.0.1", s.getWanStaticGateway());
        assertEquals("255.255.255.0", s.getWanStaticNetmask());
        assertEquals("10.0.0.53", s.getWanDNS1());
        assertEquals("10.0.0.54", s.getWanDNS2());
        assertEquals("dsl-user", s.getWanPPPoEUser());
        assertEquals("dsl-pass", s.getWanPPPoEPassword());
        assertEquals("ntp.example", s.getWanNTPServer());
    }

    @Test
    public void sipSettingsPerLine() throws Exception {
        s.setSipName(0, "auth-a");
        s.setSipName(1, "auth-b");
        s.setSipTransportProtocol(0, 1);
        s.setSipTransportProtocol(1, 2);
        s.setSipPassword(1, "secret");
        s.setSipDomain(1, "example.org");
        s.setSipExpireTime(1, 600);
        s.setSipProxyServer(1, "proxy.example");
        s.setNatKeepAliveInterval(1, 25);
        s.setSipNatKeepAliveState(1, 1);

        assertEquals("auth-a", s.getSipName(0));
        assertEquals("auth-b", s.getSipName(1));
        assertEquals(1, s.getSipTransportProtocol(0));
        assertEquals(2, s.getSipTransportProtocol(1));
        assertEquals("secret", s.getSipPassword(1));
        assertEquals("example.org", s.getSipDomain(1));
        assertEquals(600, s.getSipExpireTime(1));
        assertEquals("proxy.example", s.getSipProxyServer(1));
        assertEquals(25, s.getSipNatKeepAliveInterval(1));
        // The keep-alive state written by setSipNatKeepAliveState is read back through
        // getSipNatKeeyAlive.
        assertEquals(1, s.getSipNatKeeyAlive(1));
        assertEquals("", s.getSipDomain(0));
    }

    @Test
    public void lineSettersPushToTheEngineFirst() throws Exception {
        s.setSipNumber(1, "2002");
        s.setSipDisplayName(1, "Bob");
        s.setSipRegisterStatus(1, 1);
        s.setSipBanAnonymous(1, 1);
        s.setServerName(1, "Office");
        s.setDialWithoutRegister(1, 1);
        s.setSipServerType(1, 2);

        // the engine numbers lines from 1
        pushed("setSipUser", 2, "2002");
        pushed("setDisplayName", 2, "Bob");
        pushed("setRegisterStatus", 2, 1);
        pushed("setBanAnonymousCall", 2, 1);
        pushed("setServerName", 2, "Office");
        pushed("setDialWithoutRegistered", 2, 1);
        pushed("setSipServerType", 2, 2);
        // Besides being pushed, every value is kept by the binder and read back unchanged.
        assertEquals("2002", s.getSipNumber(1));
        assertEquals("Bob", s.getSipDisplayName(1));
        assertEquals(1, s.getSipRegisterStatus(1));
        assertEquals(1, s.getSipBanAnonymous(1));
        assertEquals("Office", s.getSipServerName(1));
        assertEquals(1, s.getDialWithoutRegister(1));
        assertEquals(2, s.getSipServerType(1));

        // an empty value pushes the one stored before it
        s.setSipDisplayName(1, "");
        pushed("setDisplayName", 2, "Bob");
        // The stored value is still replaced, so the getter now returns the empty string even
        // though the engine got the older value.
        assertEquals("", s.getSipDisplayName(1));
    }

    @Test
    public void dspCodecSettings() throws Exception {
        // Only the first and eighth codec slots are written, as samples of the slot setters.
        s.setDSPFirstCodec(8);
        s.setDSPEighthCodec(18);
        s.setDSPDTMFPayloadType(101);
        s.setDSPAmrwbPayloadType(97);
        s.setDSPMPEG4PayloadType(104);
        s.setDSPVideoResolution(3);
        s.setDSPVideoBitRate(1024);

        assertEquals(8, s.getDSPFirstCodec());
        assertEquals(18, s.getDSPEighthCodec());
        assertEquals(101, s.getDSPDTMFPayloadType());
        assertEquals(97, s.getDSPArmwbPayloadType());
        assertEquals(104, s.getDSPMPEGPayloadType());
        assertEquals(3, s.getDSPVideoResolution());
        assertEquals(1024, s.getDSPVideoBitRate());
    }

    @Test
    public void tr069Settings() throws Exception {
        s.setWanTR069Url("http://127.0.0.1:7547/acs");
        s.setWanTR069User("acs-user");
        s.setWanTR069Password("acs-pass");
        s.setWanTR069On(1);
        s.setWanTR069Serial("SN0001", 3);
        s.setWanTR069State(1);
        s.setTR069AreaCode("0755");
        s.setWanTR069Type(2);

        // Of the TR-069 setters above, only setWanTR069Type is checked for an engine push: type 2
        // becomes setAcsServerType(2).
        pushed("setAcsServerType", 2);
        assertEquals("http://127.0.0.1:7547/acs", s.getWanTR069Url());
        assertEquals("acs-user", s.getWanTR069User());
        assertEquals("acs-pass", s.getWanTR069Password());
        assertEquals(1, s.getWanTR069On());
        // setWanTR069Serial takes a second argument, 3 here, but only the serial string is read
        // back.
        assertEquals("SN0001", s.getWanTR069Serial());
        assertEquals(1, s.getWanTR069State());
        assertEquals("0755", s.getTR069AreaCode());
        assertEquals(2, s.getWanTR069Type());

        // the connection state TR069Manager follows from the engine's ACS events
        assertEquals(TR069State.IDLE.toInt(), s.getCurrentTR069State());
        // A connection-state event carrying "ok" moves the state to AUTHENTICATING, and the
        // auth-state event that follows moves it to AUTHENTICATION_SUCCESS.
        UiServiceEngine.asApp().onEventAcsConnectionStateChanged("ok", "");
        assertEquals(TR069State.AUTHENTICATING.toInt(), s.getCurrentTR069State());
        UiServiceEngine.asApp().onEventAcsAuthStateChanged("ok", "", "");
        assertEquals(TR069State.AUTHENTICATION_SUCCESS.toInt(), s.getCurrentTR069State());
    }

    @Test
    public void autoProvisionSettings() throws Exception {
        s.setAutoProvisionServer("prov.example");
        s.setAutoProvisionFileName("cfg.xml");
        s.setAutoProvisionProtocol(2);
        s.setAutoProvisionIntervalTime(60);
        s.setAutoProvisionDHCPOption(66);
        // The port is written with setAutoProvisonPnPPort and read with getAutoProvisionPnPPort.
        s.setAutoProvisonPnPPort(5060);
        s.setAutoProvisionPnPServer("224.0.1.75");
        s.setAutoProvisionCommonConfigEncryptKey("k1");

        assertEquals("prov.example", s.getAutoProvisionServer());
        assertEquals("cfg.xml", s.getAutoProvisionFileName());
        assertEquals(2, s.getAutoProvisionProtocol());
        assertEquals(60, s.getAutoProvisionIntervalTime());
        assertEquals(66, s.getAutoProvisionDHCPOption());
        assertEquals(5060, s.getAutoProvisionPnPPort());
        assertEquals("224.0.1.75", s.getAutoProvisionPnPServer());
        assertEquals("k1", s.getAutoProvisionCommonConfigEncryptKey());
    }

    @Test
    public void qosVlanAndLldpSettings() throws Exception {
        s.setWanQoSState(1);
        s.setWanQoSSignalValue(26);
        s.setWanQoSVideoValue(34);
        s.setWanVlanState(1);
        s.setWanPortVlanId(100);
        s.set8021PQoSPriority(5);
        s.setLanPortVlanId(200);
        s.setLLDPTxMode(1);
        s.setLLDPTimerDuration(30);

        assertEquals(1, s.getWanQoSState());
        assertEquals(26, s.getWanQoSSignalValue());
        assertEquals(34, s.getWanQoSVideoValue());
        assertEquals(1, s.getWanVlanState());
        assertEquals(100, s.getWanPortVlanId());
        assertEquals(5, s.get8021PQoSPriority());
        assertEquals(200, s.getLanPortVlanId());
        assertEquals(1, s.getLLDPTxMode());
        assertEquals(30, s.getLLDPTimerDuration());
    }

    @Test
    public void actionUrlSettings() throws Exception {
        s.setActionURLSetting(0, "http://127.0.0.1/setup");
        s.setActionURLSetting(3, "http://127.0.0.1/incoming");
        s.setActiveURISeting("http://127.0.0.1/uri");

        assertEquals("http://127.0.0.1/setup", s.getActionURLSettings(0));
        assertEquals("http://127.0.0.1/incoming", s.getActionURLSettings(3));
        // Slot 1 was never set and reads as an empty string.
        assertEquals("", s.getActionURLSettings(1));
        assertEquals("http://127.0.0.1/uri", s.getActiveURISetting());
    }

    @Test
    public void networkServiceSettings() throws Exception {
        s.setSTUNState(1, 1);
        // The STUN server and port take no line index, unlike the per-line STUN state above.
        s.setSTUNServer("stun.example", 3478);
        s.setSESServer(1, "ses.example");
        s.setRTPInitalPort(10000);
        s.setSNTPState(1);
        s.setMMIWebServerType(1);
        s.setMMIWebServicePort(1, 8443);

        assertEquals(1, s.getSTUNState(1));
        assertEquals(0, s.getSTUNState(0));
        // one STUN server for every line
        assertEquals("stun.example", s.getSTUNServer(0));
        assertEquals(3478, s.getSTUNPort(1));
        assertEquals("ses.example", s.getSESServer(1));
        assertEquals(10000, s.getRTPInitalPort());
        assertEquals(1, s.getSNTPState());
        assertEquals(1, s.getMMIWebServiceType());
        assertEquals(8443, s.getMMIWebServicePort(1));
    }

    @Test
    public void callKeyAndVideoLayoutSettings() throws Exception {
        s.setDefaultAnswerMode(2);
        s.setDefaultDialMode(1);
        s.setLineKeyValue(1, "Line 2");
        s.setDsskeyType(4, 15);
        s.setDsskeyTitle(4, "Park");
        s.setVideoDefaultLayout(2);
        // The arguments are left, top, width and height, in the order the four getters below read
        // them back.
        s.setVideoRemoteLayout(10, 20, 640, 480);

        assertEquals(2, s.getDefaultAnswerMode());
        assertEquals(1, s.getDefaultDialMode());
        assertEquals("Line 2", s.getLineKeyValue(1));
        assertEquals(15, s.getDsskeyType(4));
        assertEquals("Park", s.getDsskeyTitle(4));
        assertEquals(2, s.getVideoDefaultLayout());
        assertEquals(10, s.getVideoRemoteLeft());
        assertEquals(20, s.getVideoRemoteTop());
        assertEquals(640, s.getVideoRemoteWidth());
        assertEquals(480, s.getVideoRemoteHeight());
    }

    @Test
    public void preferencesAreKeptAndProfileKeysPushedToTheEngine() throws Exception {
        // setBoolean reports success, and DND true reaches the engine as setDND(1).
        assertTrue(s.setBoolean("DND", true));
        assertTrue(s.getBoolean("DND", false));
        pushed("setDND", 1);
        s.setString("TimeOutSet_DigitalMap", "8");
        // The timeout string "8" is sent as the number 8; with the use flag not yet set, the first
        // argument is 1.
        pushed("setTimeoutSend", 1, 8);
        s.setBoolean("UseTimeOut_DigitalMap", false);
        // Clearing the flag sends 0 together with the stored timeout 8.
        pushed("setTimeoutSend", 0, 8);
        s.setString("AutoAnswerMode", "headset");
        // The mode string "headset" reaches the engine as mode 3.
        pushed("setAutoAnswerMode", 3);
        s.setInt("Default_extern_line", 2);
        pushed("setDefaultExternLine", 3);
        s.setString("Auto_redial_timeout", "3");
        s.setString("Auto_redial_count", "4");
        pushed("setAutoRedial", 0, 4, 3); // the stored timeout goes with the new count

        // per-line keys: the line (from 0) is the digit in the key
        s.setString("sip1Autoanswer", "1");
        pushed("setAutoAnswer", 2, 1, 30);
        s.setInt("sip1Autoanswer_timeout", 15);
        // Storing timeout 15 pushes the same item again with 15 in place of 30.
        pushed("setAutoAnswer", 2, 1, 15);
        s.setString("sip2ForwardSytle", "3");
        s.setString("sip2ForwardNumber", "5551000");
        pushed("setCallForward", 3, 0, "5551000", 30); // style 3: engine type 0
        s.setString("sip2ForwardSytle", "1");
        // Style 1 maps to engine type 3, and the number stored before is sent with it.
        pushed("setCallForward", 3, 3, "5551000", 30);
        s.setString("sip0hot_line", "100");
        pushed("setHotline", 1, 1, 30, "100");
        s.setInt("sip0Log_missed_call", 0);
        pushed("setMissedCallLog", 1, 0);
        assertEquals("5551000", s.getString("sip2ForwardNumber", ""));
        assertEquals(15, s.getInt("sip1Autoanswer_timeout", 30));
        s.setString("sip2ForwardNumber", "");
        pushed("setCallForward", 3, 3, "", 30); // a cleared number is pushed, not the old one

        // other keys, and profile keys with no engine item, are only kept
        UiServiceEngine.clearRequests();
        s.setInt("screen_off_timeout", 60);
        // A key whose prefix carries two digits produces no engine request.
        s.setString("sip12Autoanswer", "1");
        s.setString("sip1Default_ring_tone", "ring3");
        s.setInt("DefaultVideoLayoutMode", 2);
        assertTrue(s.setLong("hibernate_timeout", 90L));
        // None of the five writes above recorded an engine request.
        assertTrue(UiServiceEngine.requests().isEmpty());
        assertEquals(60, s.getInt("screen_off_timeout", 0));
        assertEquals("ring3", s.getString("sip1Default_ring_tone", ""));
        assertEquals(90L, s.getLong("hibernate_timeout", 0L));
        // a value of another type reads as the default
        assertEquals(7, s.getInt("hibernate_timeout", 7));
        assertFalse(s.getBoolean("screen_off_timeout", false));
    }
}
