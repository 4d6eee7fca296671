package com.telvivik.mtservice.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvivik.mtservice.ASApp;

/**
 * Passes the engine's SIP text message events to the messaging app: a received message as
 * ASApp.ACTION_EVENT_RECEIVE_MSG, and the result of a message the app sent with
 * ASApp.ACTION_REQUEST_SEND_MSG as ACTION_EVENT_SEND_RESULT, carrying the id the request gave.
 * A received message reaches only apps that hold PERMISSION_RECEIVE_MSG.
 */
public class SipMessageManager {

    private static final String TAG = "SipMessageManager";

    public static final String ACTION_EVENT_SEND_RESULT = "com.telvivik.sms.EVENT.SEND_RESULT";
    public static final String EXTRA_RESULT = "result";
    public static final String PERMISSION_RECEIVE_MSG = "com.telvivik.mtservice.permission.RECEIVE_SIP_MESSAGE";

    private Context mContext;

    public SipMessageManager(Context context) {
        mContext = context;
    }

    public void sendTextResult(int id, String result) {
        Log.i(TAG, "sendTextResult id = " + id + " result = " + result);
        Intent intent = new Intent(ACTION_EVENT_SEND_RESULT);
        intent.putExtra(ASApp.EXTRA_ID, id);
        intent.putExtra(EXTRA_RESULT, result);
        mContext.sendBroadcast(intent);
    }

    public void receivedMessage(String protocol, String number, String name, String text) {
        Log.i(TAG, "receivedMessage protocol = " + protocol + " number = " + number);
        Intent intent = new Intent(ASApp.ACTION_EVENT_RECEIVE_MSG);
        intent.putExtra(ASApp.EXTRA_PROTOCOL, protocol);
        intent.putExtra(ASApp.EXTRA_NUMBER, number);
        intent.putExtra(ASApp.EXTRA_NAME, name);
        intent.putExtra(ASApp.EXTRA_TEXT, text);
        mContext.sendBroadcast(intent, PERMISSION_RECEIVE_MSG);
    }
}
