/*
 * Keeps status-bar notifications in step with five call features: call forwarding, auto answer,
 * do-not-disturb, blacklist and call barring. The constructor registers as a preference listener
 * and then runs checkCallSettings once, so notifications match stored settings from the start.
 * After that, each preference change runs onSharedPreferenceChanged, which re-evaluates only the
 * features whose key matches. Forwarding and auto answer are combined across every SIP line
 * counted by getSipCount. Each feature either posts its notification or cancels it, using its own
 * fixed ID.
 */
package com.telvivik.mtservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Notification manager for call features.
 */

public class CallSettingsNotificationManager implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Each feature has its own notification ID, so posting replaces only that feature's entry and
     * notifyCancel removes only that one.
     */
    private static final int NOTIFY_AUTO_ANSWER_ID = 0x20; /* Auto Answer */
    private static final int NOTIFY_CALL_FORWARD_ID = 0x10; /* Call Forward */
    private static final int NOTIFY_DND_ID = 0x30; /* Do Not Disturb */
    private static final int NOTIFY_BLACKLIST_ID = 0x40; /* Blacklist */
    private static final int NOTIFY_CALLBARRING_ID = 0x50; /* CallBarring */

    /**
     * Holds the instance created by the latest initialize call; getInstance reads it.
     */
    private static CallSettingsNotificationManager sInstance;

    private Context mContext;
    private ASSettings mASSettings;
    private SharedPreferences mSharedPreference;

    /**
     * The application context must be an ASApplication because of the cast below. The listener is
     * registered before checkCallSettings, so changes made after construction are not missed.
     */
    private CallSettingsNotificationManager(Context context) {
        mContext = context;
        mASSettings = ((ASApplication)context.getApplicationContext()).getASSettings();
        mSharedPreference = context.getSharedPreferences("asconfig_preferences",
                Context.MODE_WORLD_READABLE);
        mSharedPreference.registerOnSharedPreferenceChangeListener(this);
        checkCallSettings();
    }

    /**
     * Each call builds a new instance, which registers another listener and re-posts or cancels
     * all five notifications.
     */
    public static void initialize(Context context) {
        sInstance = new CallSettingsNotificationManager(context);
    }

    /**
     * Compares by identity (==), so only the exact Context object passed to initialize gets the
     * instance and any other gets null; initialize must run first because sInstance is read
     * directly.
     */
    public static CallSettingsNotificationManager getInstance(Context context){
        return (sInstance.mContext == context) ? sInstance : null;
    }

    /**
     * Only stops listening; notifications already posted stay on screen.
     */
    public void release() {
        mSharedPreference.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Handles one changed key; a key can match several of the checks below, and each match
     * refreshes only its own feature.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        // Read on every change, so a new "sip_line" value takes effect on the next event.
        int count = getSipCount();

        if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_FORWARD_STYLE, key)) {
            boolean autoForward = false;
            for (int i = 0; i < count; i++) {
                boolean mAutoForward = isAutoForwardEnabled(
                        ASSettings.formatKey("sip%dForwardSytle", i));
                if (mAutoForward) {
                    autoForward = true;
                }
            }
            if (autoForward) {
                addNotification_CF();
            } else {
                notifyCancel(NOTIFY_CALL_FORWARD_ID);
            }
        }
        // Same scan for auto answer: one enabled line out of count is enough to keep the
        // notification.
        if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_ENABLED_AUTOANSWER, key)) {
            boolean autoAnswer = false;

            for (int i = 0; i < count; i++) {
                boolean mAutoAnswer = isAutoAnswerEnabled(
                        ASSettings.formatKey("sip%dAutoanswer", i));
                if (mAutoAnswer) {
                    autoAnswer = true;
                }
            }
            if (autoAnswer) {
                addNotification_AUTO();
            } else {
                notifyCancel(NOTIFY_AUTO_ANSWER_ID);
            }
        }

        // These three features use exact key names and a boolean that defaults to false, so a
        // missing setting cancels the notification.
        if ("DND".equals(key)) {
            if (mASSettings.getBoolean("DND", false)) {
                addNotification_DND();
            } else {
                notifyCancel(NOTIFY_DND_ID);
            }
        }

        if ("Black_list".equals(key)) {
            if (mASSettings.getBoolean("Black_list", false)) {
                addNotification_Blacklist();
            } else {
                notifyCancel(NOTIFY_BLACKLIST_ID);
            }
        }

        if ("Call_barring".equals(key)) {
            if (mASSettings.getBoolean("Call_barring", false)) {
                addNotification_CallBarring();
            } else {
                notifyCancel(NOTIFY_CALLBARRING_ID);
            }
        }
    }

    /**
     * Sets the state of all five notifications from stored settings, cancelling where a feature is
     * off. This clears any entry left over from an earlier run.
     */
    private void checkCallSettings() {
        int count = getSipCount();

        boolean autoForward = false;
        boolean autoAnswer = false;

        // One pass over the lines fills both flags, rather than the two separate scans used in
        // onSharedPreferenceChanged.
        for (int i = 0; i < count; i++) {
            boolean mAutoForward = isAutoForwardEnabled(
                    ASSettings.formatKey("sip%dForwardSytle", i));
            boolean mAutoAnswer = isAutoAnswerEnabled(
                    ASSettings.formatKey("sip%dAutoanswer", i));
            if (mAutoForward) {
                autoForward = true;
            }
            if (mAutoAnswer) {
                autoAnswer = true;
            }
        }

        if (autoForward) {
            addNotification_CF();
        } else {
            notifyCancel(NOTIFY_CALL_FORWARD_ID);
        }
        if (autoAnswer) {
            addNotification_AUTO();
        } else {
            notifyCancel(NOTIFY_AUTO_ANSWER_ID);
        }

        boolean enableDND = mASSettings.getBoolean("DND", false);
        if (enableDND) {
            addNotification_DND();
        } else {
            notifyCancel(NOTIFY_DND_ID);
        }

        boolean enableBlacklist = mASSettings.getBoolean("Black_list", false);
        if (enableBlacklist) {
            addNotification_Blacklist();
        } else {
            notifyCancel(NOTIFY_BLACKLIST_ID);
        }

        boolean enableCallBarring = mASSettings.getBoolean("Call_barring", false);
        if (enableCallBarring) {
            addNotification_CallBarring();
        } else {
            notifyCancel(NOTIFY_CALLBARRING_ID);
        }
    }

    /**
     * Any trimmed value other than "3" counts as enabled, and a missing key defaults to "3". For
     * example, " 3 " is disabled and "0" is enabled.
     */
    private boolean isAutoForwardEnabled(String key) {
        boolean autoForward = false;
        if (!"3".equals(mASSettings.getString(key, "3").trim())) {
            autoForward = true;
        }
        return autoForward;
    }

    /**
     * Only a trimmed value of exactly "1" counts as enabled, and a missing key defaults to "0".
     */
    private boolean isAutoAnswerEnabled(String key) {
        boolean autoAnswer = false;
        if ("1".equals(mASSettings.getString(key, "0").trim())) {
            autoAnswer = true;
        }
        return autoAnswer;
    }

    /**
     * FLAG_NO_CLEAR keeps the entry from being dismissed by the user, so only notifyCancel removes
     * it. The ticker, title and text all use the same string.
     */
    private void addNotification_CF() {
        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.icon = R.drawable.ic_settings_forward;
        notification.tickerText = mContext.getString(R.string.call_forward);

        // The intent is resolved by action, with a "currentId" extra; auto answer builds the same
        // action and extra.
        Intent intent = new Intent("com.winline.settings.action.CSIPNSETTINGS");
        intent.putExtra("currentId", "210");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // All five notifications use request code 0 and flags 0. Forwarding and auto answer build
        // matching intents, so they resolve to the same PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
        notification.setLatestEventInfo(mContext, mContext.getString(R.string.call_forward),
                mContext.getString(R.string.call_forward), pi);
        nm.notify(NOTIFY_CALL_FORWARD_ID, notification);
    }

    /**
     * Same construction as forwarding, with the auto-answer icon and text.
     */
    private void addNotification_AUTO() {
        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.icon = R.drawable.ic_settings_autoanswer;
        notification.tickerText = mContext.getString(R.string.auto_answer);

        Intent intent = new Intent("com.winline.settings.action.CSIPNSETTINGS");
        intent.putExtra("currentId", "210");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
        notification.setLatestEventInfo(mContext, mContext.getString(R.string.auto_answer),
                mContext.getString(R.string.auto_answer), pi);
        nm.notify(NOTIFY_AUTO_ANSWER_ID, notification);
    }

    /**
     * DND, blacklist and call barring all open the PHONESETTINGS action with the same "currentId"
     * value and differ only in icon, text and ID.
     */
    private void addNotification_DND() {
        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.icon = R.drawable.ic_settings_dnd;
        notification.tickerText = mContext.getString(R.string.able_dnd);

        Intent intent = new Intent("com.winline.settings.action.PHONESETTINGS");
        intent.putExtra("currentId", "103");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
        notification.setLatestEventInfo(mContext, mContext.getString(R.string.able_dnd),
                mContext.getString(R.string.able_dnd), pi);
        nm.notify(NOTIFY_DND_ID, notification);
    }

    private void addNotification_Blacklist() {
        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.icon = R.drawable.ic_settings_blacklist;
        notification.tickerText = mContext.getString(R.string.able_blacklist);

        Intent intent = new Intent("com.winline.settings.action.PHONESETTINGS");
        intent.putExtra("currentId", "103");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
        notification.setLatestEventInfo(mContext, mContext.getString(R.string.able_blacklist),
                mContext.getString(R.string.able_blacklist), pi);
        nm.notify(NOTIFY_BLACKLIST_ID, notification);
    }

    private void addNotification_CallBarring() {
        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.icon = R.drawable.ic_settings_callbarring;
        notification.tickerText = mContext.getString(R.string.able_callbarring);

        Intent intent = new Intent("com.winline.settings.action.PHONESETTINGS");
        intent.putExtra("currentId", "103");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
        notification.setLatestEventInfo(mContext, mContext.getString(R.string.able_callbarring),
                mContext.getString(R.string.able_callbarring), pi);
        nm.notify(NOTIFY_CALLBARRING_ID, notification);
    }

    /**
     * Cancelling an ID that isn't showing does nothing, so callers cancel without checking.
     */
    private void notifyCancel(int index) {
        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(index);
    }

    /**
     * Returns the parsed "sip_line" value, or 4 when it is missing or not a number. For example,
     * "2" gives 2 and "abc" gives 4. Zero or a negative value makes the line loops run no times,
     * so forwarding and auto answer read as off.
     */
    private int getSipCount() {
        int count = 4;
        try {
            count = Integer.parseInt(mASSettings.getString("sip_line", "4"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }
}
