/*
 * Builds and posts an ongoing call notification and a separate notification that SIP is not
 * registered. The call events notifyStateChanged, notifySessionRing and notifySessionEnd keep a
 * set of call IDs and the last changed call, then rebuild the one call notification with a ticker
 * chosen per event. notifyStateIdle clears that state and cancels the notification. Fixed IDs keep
 * the two kinds independent, and the not-registered pair also switches an LED through ASLedUtils.
 */
package com.telvivik.mtservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mtservice.utils.ASNumberUtils;

import java.util.HashSet;
import java.util.Set;

public class CallNotifications {

    public static final String TAG = "CallNotifications";

    private static final boolean DEBUG = true;
    /**
     * Each notify with the same ID replaces the earlier notification of that kind, and cancel with
     * it removes it.
     */
    private static final int NOTIFY_CALL_ID = 1;
    private static final int NOTIFY_NO_REGISTERED = 2;
    private static final int NOTIFY_MCAST_JOIN_FAILED = 3;
    /**
     * Event kinds given to generateTicker to choose the ticker text.
     */
    private static final int TICKER_STATE_CHANGED = 0;
    private static final int TICKER_SESSION_END = 1;
    private static final int TICKER_SESSION_INCOMING = 2;


    private Context mContext;
    private NotificationManager mNotificationManager;
    private CallInfo mCurrentCall;
    /**
     * Its size is shown as the call count; being a set, repeated events for one call count it
     * once.
     */
    private Set<Integer> mCallSet = new HashSet<Integer>();

    private CallNotifications(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static CallNotifications makeCallNotifications(Context context) {
        return new CallNotifications(context);
    }

    /**
     * Uses an instance registered under "CallNotifications" on the application context if there is
     * one; otherwise it returns a new instance each time, whose call set starts empty.
     */
    public static CallNotifications getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        CallNotifications me = (CallNotifications) appContext.getSystemService("CallNotifications");
        if (me == null) {
            me = new CallNotifications(appContext);
        }
        return me;
    }

    public void notifyStateChanged(CallInfo ci) {
        Log.i(TAG, " notifyStateChanged " + getFormattedNumber(ci) + ", " + getCallStateString(ci));
        mCallSet.add(ci.getCallId());
        // Kept so notifySessionEnd can redraw the notification for the last changed call.
        mCurrentCall = ci;
        updateCallNotification(mCurrentCall, generateTicker(ci, TICKER_STATE_CHANGED));
    }


    public void notifySessionRing(CallInfo ci) {
        mCallSet.add(ci.getCallId());
        // mCurrentCall is not updated here, so a ringing call is shown but is not kept as the
        // current call.
        updateCallNotification(ci, generateTicker(ci, TICKER_SESSION_INCOMING));
    }

    public void notifySessionEnd(CallInfo ci) {
        int callId = ci.getCallId();
        // Set has no remove by index, so the int is boxed and removed by value; an absent ID
        // leaves the set unchanged.
        mCallSet.remove(callId);
        // With no call kept (before any state change, or after idle) nothing is redrawn. Otherwise
        // the kept call is shown with a canceled ticker naming the ended call, and the count has
        // dropped by one.
        if (mCurrentCall != null) {
            if (DEBUG) Log.i(TAG, " notifySessionEnd " + getFormattedNumber(ci));
            updateCallNotification(mCurrentCall, generateTicker(ci, TICKER_SESSION_END));
        }
    }

    public void notifyStateIdle() {
        mCallSet.clear();
        mCurrentCall = null;
        // Only the call notification is removed; the not-registered one stays.
        mNotificationManager.cancel(NOTIFY_CALL_ID);
    }

    private void updateCallNotification(CallInfo currentCall, String ticker) {
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.picture_dialing)
               .setOngoing(true);

        Intent launchIntent = new Intent(mContext, AndroidService.class);
        launchIntent.setAction("com.telvivik.phone.intent.NOTIFYCALLS");
        // Request code 0 is shared with the release intent below, but their different actions keep
        // the two pending intents apart.
        PendingIntent contentIntent = PendingIntent.getService(mContext, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);

        builder.setContentTitle(getCallStateString(currentCall));
        builder.setUsesChronometer(true);

        //computeCallDuration
        long callDurationMsec = currentCall.getEndingTime() - currentCall.getEstablishTime();
        // The chronometer counts from the when time, so setting it to now minus the duration makes
        // it show that duration. For example, established at 1000 and ending at 61000 gives 60000
        // ms, so it starts at one minute.
        builder.setWhen(System.currentTimeMillis() - callDurationMsec);

        // The format receives the set size; for example, two tracked call IDs give a count of 2.
        String callCountText = String.format(mContext.getString(R.string.call_state_call_count), mCallSet.size());
        builder.setContentText(callCountText);

        // generateTicker returns null for state changes other than states 3, 7 and 5, so no ticker
        // is set in that case.
        if (!TextUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        Intent releaseIntent = new Intent(mContext, AndroidService.class);
        releaseIntent.setAction("com.telvivik.phone.intent.NOTIFY_RELEASE");
        PendingIntent actionIntent = PendingIntent.getService(mContext, 0, releaseIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The release button sends the NOTIFY_RELEASE action to AndroidService.
        builder.addAction(0, mContext.getString(R.string.call_action_release), actionIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
        Notification notification = builder.build();
        mNotificationManager.notify(NOTIFY_CALL_ID, notification);
    }

    /**
     * For a state change, only states 3, 7 and 5 give a ticker: dialing, connected and an incoming
     * line with the number. Session end and incoming always format the caller's number, and any
     * other mask returns null.
     */
    private String generateTicker(CallInfo ci, int mask) {
        String ticker = null;
        switch (mask) {
            case TICKER_STATE_CHANGED:
            {
                int state = ci.getCallState();
                if (state == 3) {
                    ticker = mContext.getString(R.string.notify_dialing);
                } else if (state == 7) {
                    ticker = mContext.getString(R.string.notify_connected);
                } else if (state == 5) {
                    String format = mContext.getString(R.string.call_ticker_incoming);
                    ticker = String.format(format, getFormattedNumber(ci));
                }
                break;
            }
            case TICKER_SESSION_END:
            {
                String format = mContext.getString(R.string.call_ticker_canceled);
                ticker = String.format(format, getFormattedNumber(ci));
                break;
            }
            case TICKER_SESSION_INCOMING:
            {
                String format = mContext.getString(R.string.call_ticker_incoming);
                ticker = String.format(format, getFormattedNumber(ci));
                break;
            }
        }
        return ticker;
    }

    /**
     * Unlisted state values, such as 1, 2 or 6, give an empty string, which then becomes an empty
     * notification title.
     */
    private String getCallStateString(CallInfo ci) {
        int callState = ci.getCallState();
        String state = "";
        switch (callState) {
            case 0:
                state = mContext.getString(R.string.call_state_idle);
                break;
            case 3:
                state = mContext.getString(R.string.call_state_trying);
                break;
            case 4:
                state = mContext.getString(R.string.call_state_alerting);
                break;
            case 5:
                state = mContext.getString(R.string.call_state_ringing);
                break;
            case 7:
                state = mContext.getString(R.string.call_state_active);
                break;
            case 8:
                state = mContext.getString(R.string.call_state_holding);
                break;
            case 9:
                state = mContext.getString(R.string.call_state_holded);
                break;
            case 10:
                state = mContext.getString(R.string.call_state_conference);
                break;
            case 15:
                state = mContext.getString(R.string.call_state_ending);
                break;
        }
        return state;
    }


    public void notifyNoRegistered() {
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_no_registered)
               .setOngoing(true);
        builder.setContentTitle(mContext.getString(R.string.call_sip_no_registered));
        builder.setContentText(mContext.getString(R.string.call_sip_no_registered_message));
        builder.setSound(null);

        Intent launchIntent = new Intent();
        // Tapping opens the settings activity of another package with a SIP-specific action.
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        ComponentName component = new ComponentName("com.telvivik.settings", "com.telvivik.settings.Settings");
        launchIntent.setComponent(component);
        launchIntent.setAction("com.telvivik.settings.SipSettings.SIP1");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();
        mNotificationManager.notify(NOTIFY_NO_REGISTERED, notification);
        // The LED follows this notification: it is set on here and off in
        // cancelNoRegisteredNotify.
        ASLedUtils.getInstance(mContext).setNoLineRegisteredLed(true);
    }

    public void cancelNoRegisteredNotify() {
        mNotificationManager.cancel(NOTIFY_NO_REGISTERED);
        ASLedUtils.getInstance(mContext).setNoLineRegisteredLed(false);
    }

    private String getFormattedNumber(CallInfo ci) {
        String number = ci.getCalledNumber();
        // "-1" and "anonymous" are shown as the localized unknown label; every other value goes
        // through ASNumberUtils formatting.
        if (number.equals("-1") || number.equals("anonymous")) {
            number = mContext.getString(R.string.unknown);
        } else {
            number = ASNumberUtils.getFormattedPhoneNumber(number);
        }
        return number;
    }

}
