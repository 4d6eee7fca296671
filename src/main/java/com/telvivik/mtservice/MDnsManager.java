/*
 * Finds a DNS-SD service of one fixed type through NsdManager and reports its resolved address to
 * registered listeners. discoverServices adds the listener and, if NSD is marked disabled, goes
 * through setEnabled to handleNsdStateChanged, which starts discovery and schedules a 60-second
 * timeout. A found service of the type is resolved. The resolve result, any failure or the timeout
 * becomes a message on a private HandlerThread, where EventHandler calls the listeners and then
 * stops discovery. When discovery stops, or fails to start or stop, the listeners are cleared and
 * mEnabled goes false, so the next discoverServices starts a fresh run. registerService advertises
 * the same name and type on eth0's IPv4 address.
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class MDnsManager {

    public static final String TAG = "MDnsManager";
    public static final boolean DBG = true;

    public interface MDnsListener {
        /**
         * the interface
         *
         * @param status
         *            if status is 0, the other is invalid
         * @param ip
         *            the ip address of the server for the service type
         * @param port
         *            the port of the server for the service type
         */
        void onEvent(int status, String ip, int port);
    }

    /**
     * Message codes handled by EventHandler; they are separate from the STATUS values handed to
     * listeners.
     */
    public static final int EVENT_FAILURE = 0;
    public static final int EVENT_SUCCESS = 1;
    public static final int EVENT_TIMEOUT = 2;

    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;

    /**
     * If nothing resolves within this delay, every listener gets a failure and discovery is
     * stopped.
     */
    public static final long DELAY = 60 * 1000; // 60 seconds

    public static final String FORTIFONE_SERVICE_TYPE =
            "_fortifone-cfg._udp";
    public static final String FORTIFONE_SERVICE_NAME =
            "fortifone";

    private Context mContext;
    private NsdManager mNsdManager;
    private NsdManager.DiscoveryListener mDiscoveryListener = new DiscoveryListener();
    private NsdManager.RegistrationListener mRegistrationListener;
    private NsdManager.ResolveListener mResolveListener = new ResolveListener();
    private EventHandler mEventHandler;

    /**
     * mEnabled becomes true only through an ENABLED state change. mStarted is set only by the
     * discovery callbacks, and stopServiceDiscovery checks it before asking NsdManager to stop.
     */
    private boolean mEnabled = false;
    private boolean mStarted = false;

    private List<MDnsListener> mMDnsListeners = new ArrayList<MDnsListener>();
    /**
     * Guards the listener list in addListener, removeListener and clearListener.
     */
    private final Object mMapLock = new Object();

    public MDnsManager(Context context) {
        mContext = context;
        mNsdManager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);
        // Messages, and so all listener callbacks, run on this thread rather than on the caller's
        // or the NSD callback thread.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mEventHandler = new EventHandler(thread.getLooper());
    }

    public void handleNsdStateChanged(Intent intent) {
        // A missing extra counts as disabled. The disabled case only clears the flag and does not
        // stop a running discovery.
        int newState = intent.getIntExtra(NsdManager.EXTRA_NSD_STATE,
                NsdManager.NSD_STATE_DISABLED);
        switch (newState) {
            case NsdManager.NSD_STATE_DISABLED:
                if (DBG) Log.d(TAG, "NSD_STATE_DISABLED");
                mEnabled = false;
                break;
            case NsdManager.NSD_STATE_ENABLED:
                if (DBG) Log.d(TAG, "NSD_STATE_ENABLED");
                mEnabled = true;
                mNsdManager.discoverServices(FORTIFONE_SERVICE_TYPE,
                        NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
                // The timeout is scheduled with each discovery start and removed on success,
                // failure or stop.
                sendMessageDelayed(EVENT_TIMEOUT, DELAY);
                break;
        }
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    /**
     * Acting only on a change means that repeated setEnabled(true) calls start no second
     * discovery.
     */
    public void setEnabled(boolean enabled) {
        if (enabled != mEnabled) {
            // NsdManager.setEnabled no longer exists: apply the state change its STATE_CHANGED
            // broadcast brought, so a later discovery starts again.
            handleNsdStateChanged(new Intent(NsdManager.ACTION_NSD_STATE_CHANGED).putExtra(
                    NsdManager.EXTRA_NSD_STATE, enabled ? NsdManager.NSD_STATE_ENABLED
                            : NsdManager.NSD_STATE_DISABLED));
        }
    }

    /**
     * The listener is added before enabling so it hears this run's result. If a run is already
     * active, the listener simply joins it.
     */
    public void discoverServices(MDnsListener listener) {
        if (DBG) Log.d(TAG, "discoverServices: listener=" + listener);
        addListener(listener);
        if (!mEnabled) {
            setEnabled(true);
        }
    }

    /**
     * The timeout is always removed. NSD is asked to stop only after onDiscoveryStarted, and its
     * onDiscoveryStopped then clears the listeners and resets mEnabled.
     */
    public void stopServiceDiscovery() {
        if (DBG) Log.d(TAG, "stopServiceDiscovery");
        removeMessages(EVENT_TIMEOUT);
        if (mStarted) {
            mNsdManager.stopServiceDiscovery(mDiscoveryListener);
        }
    }

    public void resolveService(NsdServiceInfo info) {
        mNsdManager.resolveService(info, mResolveListener);
    }

    /**
     * The registration callbacks only log. The host may be null when eth0 is missing or has no
     * IPv4 address.
     */
    public void registerService() {
        mRegistrationListener = new NsdManager.RegistrationListener() {
            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Log.d(TAG, "onRegistrationFailed");
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Log.d(TAG, "onUnregistrationFailed");
            }

            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "onServiceRegistered");
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "onServiceUnregistered");
            }
        };
        String serviceName = "fortifone";
        String serviceType = "_fortifone-cfg._udp";
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(serviceName);
        serviceInfo.setServiceType(serviceType);
        serviceInfo.setHost(getIpv4InetAddress("eth0"));
        serviceInfo.setPort(8080);
        mNsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, mRegistrationListener);
    }

    /**
     * Returns the first non-loopback IPv4 address of the named interface. It returns null when the
     * interface is absent, has no such address, or a SocketException occurs. The method returns at
     * the first match, so found and ip matter only to the debug log.
     */
    private InetAddress getIpv4InetAddress(String nicName) {
        try {
            NetworkInterface intf = NetworkInterface.getByName(nicName);
            boolean found = false;
            String ip = "";
            if (intf != null) {
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements() && !found;) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            // get ipv4 address only
                            found = true;
                            if (DBG) {
                                ip = inetAddress.getHostAddress().toString();
                                Log.d(TAG, "getIpv4Address() " + nicName + ": ip = " + ip);
                            }
                            return inetAddress;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addListener(MDnsListener listener) {
        synchronized (mMapLock) {
            // Duplicates are refused with an error log, so a listener gets at most one callback
            // per event.
            if (mMDnsListeners.contains(listener)) {
                Log.e(TAG, "addListener: already added " + listener);
            } else {
                if (DBG) Log.d(TAG, "addListener: add " + listener);
                mMDnsListeners.add(listener);
            }
        }
    }

    private void removeListener(MDnsListener listener) {
        synchronized (mMapLock) {
            if (DBG) Log.d(TAG, "removeListener: remove " + listener);
            mMDnsListeners.remove(listener);
        }
    }

    private void clearListener() {
        synchronized (mMapLock) {
            if (DBG) Log.d(TAG, "clearListener");
            mMDnsListeners.clear();
        }
    }

    private class DiscoveryListener implements NsdManager.DiscoveryListener {

        public DiscoveryListener() {
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            if (DBG) Log.d(TAG, "onStartDiscoveryFailed");
            mStarted = false;
            sendMessage(EVENT_FAILURE);
            // Cleared after the failure message, so the listeners still hear of it
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearListener();
                }
            });
            // Resetting mEnabled lets the next discoverServices retry. The queued failure calls
            // stopServiceDiscovery, which skips NsdManager because mStarted is false.
            setEnabled(false);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            if (DBG) Log.d(TAG, "onStopDiscoveryFailed");
            mStarted = false;
            // Discovery is over: drop the listeners and disable NSD
            clearListener();
            setEnabled(false);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            if (DBG) Log.d(TAG, "onDiscoveryStarted");
            mStarted = true;
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            if (DBG) Log.d(TAG, "onDiscoveryStopped");
            mStarted = false;
            // Discovery is over: drop the listeners and disable NSD
            clearListener();
            setEnabled(false);
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            if (DBG) Log.d(TAG, "onServiceFound");
            Log.d(TAG, "Service discovery success" + serviceInfo);
            // The type is matched as a substring, so a reported type with extra text around it
            // still counts.
            if (serviceInfo.getServiceType().contains(FORTIFONE_SERVICE_TYPE)) {
                resolveService(serviceInfo);
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            if (DBG) Log.d(TAG, "onServiceLost");
            // Any lost service ends the whole run with a failure to every listener.
            sendMessage(EVENT_FAILURE);
        }
    }

    private class ResolveListener implements NsdManager.ResolveListener {

        public ResolveListener() {
        }

        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            // Called when the resolve fails. Use the error code to debug.
            Log.e(TAG, "Resolve failed" + errorCode);
            // A failed resolve ends the run in the same way as a lost service.
            sendMessage(EVENT_FAILURE);
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            if (DBG) Log.d(TAG, "onServiceResolved: Resolve Succeeded. " + serviceInfo);

            if (serviceInfo.getServiceType().contains(FORTIFONE_SERVICE_TYPE)) {
                // The timeout is cancelled at once so it cannot be delivered before the success
                // message.
                removeMessages(EVENT_TIMEOUT);
                NsdServiceInfo mService = serviceInfo;
                int port = mService.getPort();
                InetAddress host = mService.getHost();
                if (DBG) {
                    Log.d(TAG, "onServiceResolved: host=" + host.getHostAddress().toString()
                            + " port=" + port);
                }
                Message msg = mEventHandler.obtainMessage();
                msg.what = EVENT_SUCCESS;
                msg.arg1 = port;
                msg.obj = host.getHostAddress().toString();
                msg.sendToTarget();
            }
        }
    }

    private final Message obtainMessage(int what) {
        // Returns null without a handler; the send helpers check for the handler first.
        return (mEventHandler == null) ? null : Message.obtain(mEventHandler, what);
    }

    private final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return (mEventHandler == null) ? null : Message.obtain(mEventHandler, what, arg1, arg2, obj);
    }

    private final void sendMessage(int what) {
        if (mEventHandler != null) {
            mEventHandler.sendMessage(obtainMessage(what));
        }
    }

    private final void sendMessageDelayed(int what, long delayMillis) {
        if (mEventHandler != null) {
            mEventHandler.sendMessageDelayed(obtainMessage(what), delayMillis);
        }
    }

    private final void removeMessages(int what) {
        if (mEventHandler != null) {
            mEventHandler.removeMessages(what);
        }
    }

    private class EventHandler extends Handler {

        public EventHandler(Looper mLooper) {
            super(mLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (DBG) {
                Log.d(TAG, "handleMessage: event=" + msg.what + " arg1=" + msg.arg1 + " arg2="
                        + msg.arg2 + " obj=" + ((String) msg.obj));
            }
            // Every known event ends with stopServiceDiscovery, so each run delivers one result.
            // The listener list is cleared later, when NSD reports the stop.
            switch (msg.what) {
                case EVENT_TIMEOUT:
                    for (MDnsListener listener : mMDnsListeners) {
                        listener.onEvent(STATUS_FAILURE, null, -1);
                    }
                    stopServiceDiscovery();
                    break;
                case EVENT_FAILURE:
                    removeMessages(EVENT_TIMEOUT);
                    for (MDnsListener listener : mMDnsListeners) {
                        listener.onEvent(STATUS_FAILURE, null, -1);
                    }
                    stopServiceDiscovery();
                    break;
                case EVENT_SUCCESS:
                    removeMessages(EVENT_TIMEOUT);
                    for (MDnsListener listener : mMDnsListeners) {
                        if (DBG) {
                            Log.d(TAG, "onEvent: status=" + STATUS_SUCCESS + " host="
                                    + ((String) msg.obj) + " port=" + msg.arg1);
                        }
                        listener.onEvent(STATUS_SUCCESS, (String) msg.obj, msg.arg1);
                    }
                    stopServiceDiscovery();
                    break;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }
}
