/*
 * Tracks new voicemail counts per signalling protocol and publishes their sum. Each incoming
 * message updates one protocol's entry in mProtocolMap, and disabling a line removes that entry.
 * The total is then recomputed, the MWI LED is set from it, and INewVoiceMailListener clients are
 * notified only when the total differs from the last published value in mNewCount.
 * createMWIManagerService builds the instance on the application context and registers it with
 * ServiceManager under "MWIManager".
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mwi.IMWIManager;
import com.telvivik.mwi.INewVoiceMailListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MWIManagerService extends IMWIManager.Stub {

    public static final String TAG = "MWIManagerService";

    /**
     * Latest parsed count per protocol, keyed by the upper-cased protocol name.
     */
    private HashMap<String, Integer> mProtocolMap = new HashMap<String, Integer>();


    private RemoteCallbackList<INewVoiceMailListener> mListeners;

    /**
     * Last total sent to listeners; read and written only under mLock.
     */
    private int mNewCount;
    private Object mLock = new Object();
    private Context mContext;

    private MWIManagerService(Context context) {
        mContext = context;
        mListeners = new RemoteCallbackList<INewVoiceMailListener>();
    }

    public static MWIManagerService createMWIManagerService(Context context) {

        MWIManagerService service =
                new MWIManagerService(context.getApplicationContext());
        ServiceManager.addService("MWIManager", service);

        return service;

    }


    public static MWIManagerService getInstance(Context context) {
        MWIManagerService manager = (MWIManagerService)
                context.getApplicationContext().getSystemService("MWIManagerService");

        return manager;

    }

    /**
     * Upper-casing makes "sip" and "SIP" share one entry. Example: SIP sends "3|..." while H323
     * holds 2, so the total is 5 and the LED turns on. Listeners hear 5 only if mNewCount was not
     * already 5. The LED is written on every message, even when the total is unchanged.
     */
    public void onReceiveUISMessage(String protocol, String msg) {

        int count = parseNewCount(msg);
        mProtocolMap.put(protocol.toUpperCase(), count);

        int newCount = computeNewCount();

        Log.i(TAG, String.format("onReceiveUISMessage %s:%s, mwi count is %d", protocol, msg, newCount));

        ASLedUtils.getInstance(mContext).setMWILed(newCount > 0);

        synchronized (mLock) {
            if (mNewCount != newCount) {

                mNewCount = newCount;
                onNewVoiceMail(newCount);
            }
        }
    }

    public void onLineDisabled(String protocol) {

        String s = protocol.toUpperCase();
        // An unknown protocol returns early, so there is no LED write and no notification.
        if (!mProtocolMap.containsKey(s)) return;

        mProtocolMap.remove(s);

        int newCount = computeNewCount();

        Log.i(TAG, String.format("onLineDisabled %s, mwi count %s", s, newCount));


        ASLedUtils.getInstance(mContext).setMWILed(newCount > 0);

        synchronized (mLock) {
            if (mNewCount != newCount) {

                mNewCount = newCount;
                onNewVoiceMail(newCount);
            }
        }
    }

    /**
     * kill unregisters every listener, and later register calls on the list are refused.
     */
    public void release() {

        mListeners.kill();
    }

    /**
     * Sums every entry; an empty map yields 0, which turns the LED off.
     */
    private int computeNewCount() {

        int count = 0;

        Iterator<Map.Entry<String, Integer>> iter = mProtocolMap.entrySet().iterator();

        while (iter.hasNext()) {

            Map.Entry<String, Integer> entry = iter.next();
            int value = entry.getValue();
            count += value;
        }

        return count;
    }

    /**
     * Examples: " 4 |x" gives 4. A message with no '|', such as "abc", gives 0. A non-numeric
     * prefix, such as "x|", hits the caught NumberFormatException and gives 0. A null or empty
     * message also gives 0.
     */
    private int parseNewCount(String msg) {

        // the new message count is the number before the first '|'
        int newCount = 0;
        if (!TextUtils.isEmpty(msg)) {

            int index = msg.indexOf("|");
            if (index > -1) {
                String count = msg.substring(0, index);
                String s = count.trim();

                try {
                    newCount = Integer.valueOf(s);
                } catch (NumberFormatException e) {

                }

            }
        }

        return newCount;
    }

    /**
     * Callers hold mLock here, so getNewVoiceMailCount waits until the broadcast ends.
     * beginBroadcast must be paired with finishBroadcast. A listener's RemoteException is ignored
     * so the loop still reaches the others.
     */
    private void onNewVoiceMail(int newCount) {

        int N = mListeners.beginBroadcast();

        for (int i = 0; i < N; i++) {

            INewVoiceMailListener listener = mListeners.getBroadcastItem(i);
            try {

                listener.onNewVoiceMail(newCount);

            } catch (RemoteException e) {

            }
        }

        mListeners.finishBroadcast();

    }

    @Override
    public int getNewVoiceMailCount() {
        synchronized (mLock) {
            return mNewCount;
        }
    }

    @Override
    public void addNewVoiceMailListener(INewVoiceMailListener listener) {

        mListeners.register(listener);
    }

    @Override
    public void removeNewVoiceMailListener(INewVoiceMailListener listener) {

        mListeners.unregister(listener);
    }
}
