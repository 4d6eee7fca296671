/*
 * Stand-in for the state kept by the phone's native engines, which can't be had here:
 * libUiService (the call and config engine behind the native methods of ASCall, ASConfig, ASApp
 * and DssKeyManagerService) and libbluez_bluetooth_jni (the Bluetooth dongle behind the native
 * methods of BluetoothPlatform and BluetoothAdapterProxy). The shadows in this package answer
 * those natives from here. Plain: no call simulation. A test (the driver) plays the engine: it
 * reads the request log, fills the tables, and calls the app's public on* methods itself.
 */
package com.telvivik.stubs;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;
import com.telvivik.dsskey.DssKey;
import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.ASConfig;
import com.telvivik.mtservice.CallInfo;
import com.telvivik.mtservice.DssKeyManagerService;
import com.telvivik.mtservice.FunctionKeyStatus;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UiServiceEngine {

    public static final String SIP_MODULE = "SIP CONFIG MODULE";
    public static final String SIP_LINE_LIST = "SIP Line List";
    /** What the app's SIP code treats as a registered line (ASApp: status 200). */
    public static final int SIP_REGISTERED = 200;

    private static final Pattern SIP_LINE_ITEM = Pattern.compile("SIP(\\d+) .+");

    private UiServiceEngine() {
    }

    // ------------------------------------------------------------------ request log

    /** One native call: the native method's name and its arguments (arrays copied). */
    public static final class Request {
        public final String method;
        public final List<Object> args;

        Request(String method, Object[] args) {
            this.method = method;
            List<Object> list = new ArrayList<>();
            for (Object a : args) {
                if (a instanceof int[]) {
                    a = ((int[]) a).clone();
                }
                list.add(a);
            }
            this.args = Collections.unmodifiableList(list);
        }

        public Object arg(int i) {
            return args.get(i);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(method).append('(');
            for (int i = 0; i < args.size(); i++) {
                if (i > 0) sb.append(", ");
                Object a = args.get(i);
                sb.append(a instanceof int[] ? Arrays.toString((int[]) a)
                        : a instanceof String ? "\"" + a + "\"" : String.valueOf(a));
            }
            return sb.append(')').toString();
        }
    }

    private static final List<Request> sRequests = new ArrayList<>();

    static synchronized void record(String method, Object... args) {
        sRequests.add(new Request(method, args));
    }

    /** Every native call so far, oldest first. */
    public static synchronized List<Request> requests() {
        return new ArrayList<>(sRequests);
    }

    /** The calls of one native method, oldest first. */
    public static synchronized List<Request> requests(String method) {
        List<Request> list = new ArrayList<>();
        for (Request r : sRequests) {
            if (r.method.equals(method)) list.add(r);
        }
        return list;
    }

    /** The latest call of one native method, or null when there was none. */
    public static synchronized Request lastRequest(String method) {
        for (int i = sRequests.size() - 1; i >= 0; i--) {
            if (sRequests.get(i).method.equals(method)) return sRequests.get(i);
        }
        return null;
    }

    public static synchronized void clearRequests() {
        sRequests.clear();
    }

    // ------------------------------------------------------------------ Java peers

    // The objects that ran their native init, as the engine keeps them for its up-calls.
    private static ASCall sASCall;
    private static ASConfig sASConfig;
    private static ASApp sASApp;
    private static DssKeyManagerService sDssKeyManager;

    static synchronized void attach(Object peer) {
        if (peer instanceof ASCall) sASCall = (ASCall) peer;
        if (peer instanceof ASConfig) sASConfig = (ASConfig) peer;
        if (peer instanceof ASApp) sASApp = (ASApp) peer;
        if (peer instanceof DssKeyManagerService) sDssKeyManager = (DssKeyManagerService) peer;
    }

    public static synchronized ASCall asCall() {
        return sASCall;
    }

    public static synchronized ASConfig asConfig() {
        return sASConfig;
    }

    public static synchronized ASApp asApp() {
        return sASApp;
    }

    public static synchronized DssKeyManagerService dssKeyManager() {
        return sDssKeyManager;
    }

    // ------------------------------------------------------------------ config store

    private static List<String> key(String module, String submodule, String item) {
        return Arrays.asList(module, submodule, item);
    }

    // (module, submodule, item) -> value, in the order items were first set.
    private static final Map<List<String>, String> sConfig = new LinkedHashMap<>();
    // Items touched since the last save -> their value at the last save (null: absent).
    private static final Map<List<String>, String> sUnsaved = new LinkedHashMap<>();

    /** Puts a value in the store as already saved (a loaded configuration): no change is reported. */
    public static synchronized void putConfig(String module, String submodule, String item, String value) {
        sConfig.put(key(module, submodule, item), value);
        sUnsaved.remove(key(module, submodule, item));
    }

    /** The stored value, "" when absent. */
    public static synchronized String getConfig(String module, String submodule, String item) {
        String value = sConfig.get(key(module, submodule, item));
        return value == null ? "" : value;
    }

    private static void change(List<String> k, String value) {
        if (!sUnsaved.containsKey(k)) sUnsaved.put(k, sConfig.get(k));
        if (value == null) sConfig.remove(k);
        else sConfig.put(k, value);
    }

    static synchronized void setConfig(String module, String submodule, String item, String value) {
        change(key(module, submodule, item), value);
    }

    /** Removes the index-th item (0-based, in store order) of (module, submodule). */
    static synchronized void deleteConfig(String module, String submodule, int index) {
        int i = 0;
        for (List<String> k : new ArrayList<>(sConfig.keySet())) {
            if (k.get(0).equals(module) && k.get(1).equals(submodule) && i++ == index) {
                change(k, null);
                return;
            }
        }
    }

    static synchronized void clearConfig() {
        for (List<String> k : new ArrayList<>(sConfig.keySet())) {
            change(k, null);
        }
    }

    /**
     * Ends the unsaved batch and returns the items whose value differs from the last save, each
     * as {module, submodule, item, value} ("" for a removed item), in the order first touched.
     */
    static synchronized List<String[]> saveConfig() {
        List<String[]> changed = new ArrayList<>();
        for (Map.Entry<List<String>, String> e : sUnsaved.entrySet()) {
            List<String> k = e.getKey();
            String now = sConfig.get(k);
            if (!Objects.equals(now, e.getValue())) {
                changed.add(new String[] {k.get(0), k.get(1), k.get(2), now == null ? "" : now});
            }
        }
        sUnsaved.clear();
        return changed;
    }

    // ------------------------------------------------------------------ SIP lines

    private static final Map<Integer, Integer> sRegisterStatus = new HashMap<>();

    /**
     * The registration result the engine got for a line (1-based), e.g. SIP_REGISTERED. It is
     * reported only while the line's "SIP<n> Enable Reg" item is "1".
     */
    public static synchronized void setSipRegisterStatus(int line, int status) {
        sRegisterStatus.put(line, status);
    }

    /** The highest n of a "SIP<n> ..." item in SIP CONFIG MODULE / SIP Line List, 0 when none. */
    static synchronized int sipLineCount() {
        int count = 0;
        for (List<String> k : sConfig.keySet()) {
            if (k.get(0).equals(SIP_MODULE) && k.get(1).equals(SIP_LINE_LIST)) {
                Matcher m = SIP_LINE_ITEM.matcher(k.get(2));
                if (m.matches()) count = Math.max(count, Integer.parseInt(m.group(1)));
            }
        }
        return count;
    }

    static synchronized int sipRegisterStatus(int line) {
        if (!"1".equals(getConfig(SIP_MODULE, SIP_LINE_LIST, "SIP" + line + " Enable Reg"))) {
            return 0;
        }
        Integer status = sRegisterStatus.get(line);
        return status == null ? 0 : status;
    }

    // ------------------------------------------------------------------ calls

    private static final TreeMap<Integer, CallInfo> sCalls = new TreeMap<>();
    private static int sSelectedLine = -1;

    /** Puts a call in the call table, keyed by its call id (replaces one with the same id). */
    public static synchronized void putCallInfo(CallInfo info) {
        sCalls.put(info.getCallId(), info);
    }

    public static synchronized void removeCallInfo(int callId) {
        sCalls.remove(callId);
    }

    /** The call with this id, null when the table has none. */
    public static synchronized CallInfo getCallInfo(int callId) {
        return sCalls.get(callId);
    }

    /** Every call in the table by call id; empty when none. */
    public static synchronized CallInfo[] getAllCallInfos() {
        return sCalls.values().toArray(new CallInfo[0]);
    }

    /** The line the engine has selected (-1: none); ASCall.requestLine sets it too. */
    public static synchronized void setSelectedLine(int line) {
        sSelectedLine = line;
    }

    public static synchronized int getSelectedLine() {
        return sSelectedLine;
    }

    // ------------------------------------------------------------------ function keys

    private static final Map<Integer, FunctionKeyStatus> sFunctionKeys = new HashMap<>();

    /** Puts a status in the function-key table, keyed by its getIndex(). */
    public static synchronized void putFunctionKeyStatus(FunctionKeyStatus status) {
        sFunctionKeys.put(status.getIndex(), status);
    }

    /** The status of a key, null when the table has none. */
    public static synchronized FunctionKeyStatus getFunctionKeyStatus(int index) {
        return sFunctionKeys.get(index);
    }

    // ------------------------------------------------------------------ DSS keys

    private static final Map<Integer, DssKey> sDssKeys = new HashMap<>();
    private static final Map<Integer, int[]> sDssKeysByFeature = new HashMap<>();
    private static String[] sCsmSoftKeyValues = new String[0];
    private static String[] sCsmDssSoftKeyValues = new String[0];

    /** Puts a key in the DSS key table (DssKeyManagerService.setDssKey does the same). */
    public static synchronized void putDssKey(int index, DssKey key) {
        sDssKeys.put(index, key);
    }

    /** The key at this index, null when the table has none. */
    public static synchronized DssKey getDssKey(int index) {
        return sDssKeys.get(index);
    }

    /** The key indexes the engine answers for a feature (default: none). */
    public static synchronized void setDssKeysByFeature(int feature, int... indexes) {
        sDssKeysByFeature.put(feature, indexes.clone());
    }

    static synchronized int[] getDssKeysByFeature(int feature) {
        int[] indexes = sDssKeysByFeature.get(feature);
        return indexes == null ? new int[0] : indexes.clone();
    }

    public static synchronized void setCsmSoftKeyValues(String... values) {
        sCsmSoftKeyValues = values.clone();
    }

    static synchronized String[] getCsmSoftKeyValues() {
        return sCsmSoftKeyValues.clone();
    }

    public static synchronized void setCsmDssSoftKeyValues(String... values) {
        sCsmDssSoftKeyValues = values.clone();
    }

    static synchronized String[] getCsmDssSoftKeyValues() {
        return sCsmDssSoftKeyValues.clone();
    }

    // ------------------------------------------------------------------ Bluetooth dongle

    private static boolean sBtPlugged;
    private static String sBtRfkillPath;
    private static boolean sBtEnabled;
    private static String sBtName = "";
    private static boolean sBtScanning;
    private static final List<String> sBtHeadsetNames = new ArrayList<>();
    private static final List<BtHeadsetInfo.State> sBtHeadsetStates = new ArrayList<>();
    private static int sBtSavedHeadset = -1;
    // BluetoothPlatform objects that ran nativeInit, and adapter proxies -> event loop running.
    private static final List<Object> sBtPlatforms = new ArrayList<>();
    private static final Map<Object, Boolean> sAdapterProxies = new LinkedHashMap<>();

    private static void upcall(List<Object> peers, String method, ClassParameter<?>... args) {
        for (Object peer : peers) {
            ReflectionHelpers.callInstanceMethod(peer, method, args);
        }
    }

    private static synchronized List<Object> btPlatforms() {
        return new ArrayList<>(sBtPlatforms);
    }

    private static synchronized List<Object> runningAdapterProxies() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Object, Boolean> e : sAdapterProxies.entrySet()) {
            if (e.getValue()) list.add(e.getKey());
        }
        return list;
    }

    /**
     * Plugs the dongle in: running adapter event loops get onAdapterAdded(rfkillPath), and every
     * BluetoothPlatform gets onBtLocalDeviceInfoChanged().
     */
    public static void plugBluetoothAdapter(String rfkillPath) {
        synchronized (UiServiceEngine.class) {
            sBtPlugged = true;
            sBtRfkillPath = rfkillPath;
        }
        upcall(runningAdapterProxies(), "onAdapterAdded", ClassParameter.from(String.class, rfkillPath));
        upcall(btPlatforms(), "onBtLocalDeviceInfoChanged");
    }

    /** Pulls the dongle out: onAdapterRemoved(rfkillPath), then onBtLocalDeviceInfoChanged(). */
    public static void unplugBluetoothAdapter() {
        String path;
        synchronized (UiServiceEngine.class) {
            sBtPlugged = false;
            path = sBtRfkillPath;
        }
        upcall(runningAdapterProxies(), "onAdapterRemoved", ClassParameter.from(String.class, path));
        upcall(btPlatforms(), "onBtLocalDeviceInfoChanged");
    }

    /**
     * A headset the dongle has found: it joins the headset list (disconnected) and every
     * BluetoothPlatform gets onBtHeadsetFound(1). Returns its index in the list.
     */
    public static int addBtHeadset(String name) {
        int index;
        synchronized (UiServiceEngine.class) {
            sBtHeadsetNames.add(name);
            sBtHeadsetStates.add(BtHeadsetInfo.State.DISCONNECTED);
            index = sBtHeadsetNames.size() - 1;
        }
        upcall(btPlatforms(), "onBtHeadsetFound", ClassParameter.from(int.class, 1));
        return index;
    }

    public static synchronized boolean isBtEnabled() {
        return sBtEnabled;
    }

    public static synchronized String getBtLocalName() {
        return sBtName;
    }

    public static synchronized boolean isBtScanning() {
        return sBtScanning;
    }

    /** The dongle's report: UNPLUGGED with no dongle, DISABLED when off, UP when on. */
    public static synchronized BtLocalDeviceInfo getBtLocalDeviceInfo() {
        BtLocalDeviceInfo.State state = !sBtPlugged ? BtLocalDeviceInfo.State.UNPLUGGED
                : sBtEnabled ? BtLocalDeviceInfo.State.UP : BtLocalDeviceInfo.State.DISABLED;
        return new BtLocalDeviceInfo(sBtName, state);
    }

    public static synchronized int getBtHeadsetCount() {
        return sBtHeadsetNames.size();
    }

    /** The headset at this index of the list, null when there is none. */
    public static synchronized BtHeadsetInfo getBtHeadset(int index) {
        if (index < 0 || index >= sBtHeadsetNames.size()) return null;
        return new BtHeadsetInfo(index, sBtHeadsetNames.get(index), sBtHeadsetStates.get(index));
    }

    /** The headset last connected, which the dongle keeps; null when none was. */
    public static synchronized BtHeadsetInfo getSavedBtHeadset() {
        return getBtHeadset(sBtSavedHeadset);
    }

    static synchronized void attachBtPlatform(Object platform) {
        sBtPlatforms.add(platform);
    }

    static void setBtEnabled(boolean enabled) {
        synchronized (UiServiceEngine.class) {
            if (sBtEnabled == enabled) return;
            sBtEnabled = enabled;
        }
        upcall(btPlatforms(), "onBtLocalDeviceInfoChanged");
    }

    static void setBtLocalName(String name) {
        synchronized (UiServiceEngine.class) {
            sBtName = name;
        }
        upcall(btPlatforms(), "onBtLocalDeviceInfoChanged");
    }

    static void setBtScanning(boolean scanning) {
        synchronized (UiServiceEngine.class) {
            if (sBtScanning == scanning) return;
            sBtScanning = scanning;
        }
        upcall(btPlatforms(), "onBtScanStateChanged", ClassParameter.from(int.class, scanning ? 1 : 0));
    }

    /** Connects or disconnects a listed headset; false (no up-call) for an index not in the list. */
    static boolean setBtHeadsetConnected(int index, boolean connected) {
        synchronized (UiServiceEngine.class) {
            if (index < 0 || index >= sBtHeadsetStates.size()) return false;
            sBtHeadsetStates.set(index, connected ? BtHeadsetInfo.State.CONNECTED
                    : BtHeadsetInfo.State.DISCONNECTED);
            if (connected) sBtSavedHeadset = index;
        }
        upcall(btPlatforms(), "onBtHeadsetInfoChanged", ClassParameter.from(int.class, index));
        return true;
    }

    static synchronized void attachAdapterProxy(Object proxy) {
        sAdapterProxies.put(proxy, false);
    }

    static synchronized void detachAdapterProxy(Object proxy) {
        sAdapterProxies.remove(proxy);
    }

    /** Starts or stops a proxy's event loop; a loop that starts with the dongle in reports it. */
    static void setEventLoopRunning(Object proxy, boolean running) {
        boolean report;
        String path;
        synchronized (UiServiceEngine.class) {
            sAdapterProxies.put(proxy, running);
            report = running && sBtPlugged;
            path = sBtRfkillPath;
        }
        if (report) {
            ReflectionHelpers.callInstanceMethod(proxy, "onAdapterAdded",
                    ClassParameter.from(String.class, path));
        }
    }

    static synchronized boolean isEventLoopRunning(Object proxy) {
        return Boolean.TRUE.equals(sAdapterProxies.get(proxy));
    }

    // ------------------------------------------------------------------ reset

    /** Forgets everything: log, peers, config store, SIP, call, function-key, DSS and Bluetooth state. */
    public static synchronized void reset() {
        sRequests.clear();
        sASCall = null;
        sASConfig = null;
        sASApp = null;
        sDssKeyManager = null;
        sConfig.clear();
        sUnsaved.clear();
        sRegisterStatus.clear();
        sCalls.clear();
        sSelectedLine = -1;
        sFunctionKeys.clear();
        sDssKeys.clear();
        sDssKeysByFeature.clear();
        sCsmSoftKeyValues = new String[0];
        sCsmDssSoftKeyValues = new String[0];
        sBtPlugged = false;
        sBtRfkillPath = null;
        sBtEnabled = false;
        sBtName = "";
        sBtScanning = false;
        sBtHeadsetNames.clear();
        sBtHeadsetStates.clear();
        sBtSavedHeadset = -1;
        sBtPlatforms.clear();
        sAdapterProxies.clear();
    }
}
