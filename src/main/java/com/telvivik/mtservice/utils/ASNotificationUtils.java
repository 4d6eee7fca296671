/*
 * Keeps ongoing status-bar notifications for call settings in step with the configuration, and
 * posts a missed-call notification built from the call log. updateCallSettingsLanguageNotify is
 * the entry point. It reads the block, call-barring and DND settings, then walks each SIP line and
 * collects into three Keys sets the protocols that have forwarding, auto answer or registration
 * enabled. It then posts or cancels one notification per feature and checks for missed calls. Each
 * feature has a fixed notification id, so posting again replaces the earlier notification and
 * cancel removes it.
 */
package com.telvivik.mtservice.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.config.ConfigManager;
import com.telvivik.config.SipManager;
import com.telvivik.mtservice.CallNotifications;
import com.telvivik.mtservice.R;

import java.util.HashSet;
import java.util.Locale;

public class ASNotificationUtils {
    private static final String TAG = "ASNotificationUtils";
    /**
     * Fixed notification ids; posting again with the same id replaces the notification already
     * shown. NOTIFY_DND_ID is 16 + 32 = 48, which differs from the other ids 3, 16, 32, 64 and 80.
     */
    private static final int NOTIFY_MISSCALL_ID = 3;
    private static final int NOTIFY_AUTO_ANSWER_ID = 32;
    private static final int NOTIFY_CALL_FORWARD_ID = 16;
    private static final int NOTIFY_BLACKLIST_ID = 64;
    private static final int NOTIFY_CALLBARRING_ID = 80;
    private static final int NOTIFY_DND_ID = NOTIFY_CALL_FORWARD_ID + NOTIFY_AUTO_ANSWER_ID;
    
    private NotificationManager mNotiManager;
    private Context mContext;
    /**
     * Set by getMissCallCount from the last cursor row and read by checkAnNotifyMissedCalls. They
     * keep their old values when the query returns no rows.
     */
    private String mLastCalledNumber = null;
    private String mLastCalledName = null;

    /**
     * Protocol names of the lines that have each feature enabled. The sets live across calls and
     * are updated line by line, so a feature notification stays up while any protocol remains in
     * its set.
     */
    private Keys mCallForwardKeys = new Keys();
    private Keys mAutoAnswerKeys = new Keys();
    private Keys mDndKeys = new Keys();
    private Keys mSipEnableKeys = new Keys();

    public ASNotificationUtils(Context context) {
        mContext = context;
        mNotiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    /**
     * All titles and texts are looked up with getString on every run, so calling this again also
     * refreshes them in the current language.
     */
    public void updateCallSettingsLanguageNotify(){

        ConfigManager cm = ConfigManager.getInstance();
        int blockCall = cm.getIntConfig("EUI CONFIG MODULE", 
                "Tele Config",
                "Call Block Type");
        
        boolean enableBlacklist = true;
        String notifyBlockValue = "";
        
        // 1 selects the blacklist text and 2 the whitelist text; any other value cancels the block
        // notification and leaves the text empty.
        if(blockCall == 1) {
            notifyBlockValue = mContext.getString(R.string.able_blacklist);
        } else if (blockCall == 2) {
            notifyBlockValue = mContext.getString(R.string.able_whitelist);
        } else {
            enableBlacklist = false;
        }

        notifyBlacklist(enableBlacklist, notifyBlockValue);
        
        boolean enableCallBarring = cm.getIntConfig("EUI CONFIG MODULE", "Tele Config", "Enable CallBar") == 1;
        notifyCallbarring(enableCallBarring);

        // The raw value is passed on; notifyDnd treats any non-zero value as enabled and uses the
        // value to pick the text.
        int dndEnable = cm.getIntConfig("EUI CONFIG MODULE", "Port Config", "P1 Enable DND");
        notifyDnd(dndEnable);

        SipManager sm = SipManager.getInstance();
        int count = sm.getSipLineCount();
        // Lines are numbered from 1 to count inclusive. With a count of 0 the loop is skipped and
        // the sets keep their earlier contents.
        for (int i = 1; i <= count; i++) {
            sm.getRegisterStatus(i);

            String protocol = sm.getProtocolFromLine(i);
            
            // Config item names start with the upper-cased protocol; Locale.ROOT keeps that case
            // mapping independent of the device language.
            String alwaysFwd = protocol.toUpperCase(Locale.ROOT) + " Always FWD";
            String busyFwd = protocol.toUpperCase(Locale.ROOT) + " Busy FWD";
            String noAnswerFwd = protocol.toUpperCase(Locale.ROOT) + " No Answer FWD";
            
            boolean enableCallForward = false;
            // Forwarding counts as on for this line if any one of always, busy or no-answer
            // forwarding is 1.
            enableCallForward = (cm.getIntConfig("EUI CONFIG MODULE", "SIP Line List", alwaysFwd)) == 1
                    || (cm.getIntConfig("EUI CONFIG MODULE", "SIP Line List", busyFwd)) == 1
                    || (cm.getIntConfig("EUI CONFIG MODULE", "SIP Line List", noAnswerFwd)) == 1;
                    
            if (enableCallForward) {
                // The set stores the protocol as returned, not upper-cased, so the SIP match in
                // getNotifyTag is case-sensitive against this value.
                mCallForwardKeys.add(protocol);
            } else {
                mCallForwardKeys.remove(protocol);
            }            

            String autoAnswer = protocol.toUpperCase(Locale.ROOT) + " Auto Answer";
            boolean enableAutoAnswer = (cm.getIntConfig("EUI CONFIG MODULE", "SIP Line List", autoAnswer) == 1);
            
            if (enableAutoAnswer) {
                mAutoAnswerKeys.add(protocol);
            } else {
                mAutoAnswerKeys.remove(protocol);
            }
            
            String regString = protocol.toUpperCase(Locale.ROOT) + " Enable Reg";
            // Registration is read from SIP CONFIG MODULE, unlike the other per-line items, which
            // come from EUI CONFIG MODULE.
            boolean enableSip = (cm.getIntConfig("SIP CONFIG MODULE", "SIP Line List", regString) == 1);
            if (enableSip) {
                mSipEnableKeys.add(protocol);
            } else {
                mSipEnableKeys.remove(protocol);
            }
        }
        
        // The tag comes from Keys.getNotifyTag and may be null, in which case it is left out of
        // the launch intent.
        notifyCallForward(!mCallForwardKeys.isEmpty() , mCallForwardKeys.getNotifyTag());
        notifyAutoAnswer(!mAutoAnswerKeys.isEmpty(), mAutoAnswerKeys.getNotifyTag());
        // The no-registration notice shows only when no line has registration enabled; a single
        // enabled line cancels it.
        notifySipNoRegistered(mSipEnableKeys.isEmpty());
        // Also posts a missed-call notification whenever new missed calls exist.
        checkAnNotifyMissedCalls();
    }
    
    /**
     * Show or hide blacklist alert notification according if enable blacklist
     * @param enableBlacklist
     * @param notifyValue
     */ 
    private void notifyBlacklist(boolean enableBlacklist, String notifyValue) {

        // setOngoing keeps the notice from being swiped away while the feature is on.
        if(enableBlacklist) { 
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_blacklist).setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);
    
            Intent launchIntent = new Intent();
            // The call-barring notice uses the same component and request code 0, so only the
            // action keeps the two PendingIntents apart; PendingIntent matching compares action
            // and component but not extras.
            ComponentName component = new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity");
            launchIntent.setComponent(component);
            launchIntent.setAction("com.android.contacts.activities.blocklistFragment");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    
            builder.setContentIntent(contentIntent);   
            builder.setContentTitle(mContext.getString(R.string.able_blocklist));
            
            builder.setContentText(notifyValue);
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_BLACKLIST_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_BLACKLIST_ID);
        }
        
    }
    
    /**
     * Show or hide callbarring alert notification according the value of callbarring.
     * @param enableCallbarring
     */
    private void notifyCallbarring(boolean enableCallbarring) {

        if(enableCallbarring) { 
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_callbarring).setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);
    
            Intent launchIntent = new Intent();
            ComponentName component = new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity");
            launchIntent.setComponent(component);
            launchIntent.setAction("com.android.contacts.activities.callbarringFragment");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    
            builder.setContentIntent(contentIntent);   
            builder.setContentTitle(mContext.getString(R.string.able_callbarring));
            
            // The title and the text use the same string.
            builder.setContentText(mContext.getString(R.string.able_callbarring));
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_CALLBARRING_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_CALLBARRING_ID);
        }
        
    }
    
    private void notifyDnd(final int dndValue) {
        Log.i(TAG, "notifyDnd dndValue = "+dndValue);
        boolean enableDnd = dndValue!= 0;
        if (enableDnd) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_dnd).setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);

            Intent launchIntent = new Intent();
            ComponentName component = new ComponentName("com.telvivik.settings", "com.telvivik.settings.Settings");
            launchIntent.setComponent(component);
            launchIntent.setAction("com.telvivik.settings.DndSettings");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same component as the call-forward notice but a different action, so
            // FLAG_UPDATE_CURRENT does not overwrite the other notice's PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);   
            builder.setContentTitle(mContext.getString(R.string.able_dnd));
            // 1: enabled on the phone, 3: enabled by the server, otherwise by the line
            if (dndValue == 1) {
                builder.setContentText(mContext.getString(R.string.dnd_enabled_by_phone));
            }else if (dndValue == 3) {
                builder.setContentText(mContext.getString(R.string.dnd_enabled_by_server));
            }else {
                builder.setContentText(mContext.getString(R.string.dnd_enabled_by_line));
            }
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_DND_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_DND_ID);
        }
    }
    
    private void notifyCallForward(final boolean callForward, String tag) {
        if (callForward) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_forward).setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);

            Intent launchIntent = new Intent();
            ComponentName component = new ComponentName("com.telvivik.settings", "com.telvivik.settings.Settings");
            launchIntent.setComponent(component);
            launchIntent.setAction("com.telvivik.settings.CallAccountSettings");
            // The item extra names the setting to open. The tag, when present, carries the value
            // from Keys.getNotifyTag.
            launchIntent.putExtra("item", "Always FWD");
            if (tag != null)
                launchIntent.putExtra("tag", tag);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);   
            builder.setContentTitle(mContext.getString(R.string.call_forward));
            builder.setContentText(mContext.getString(R.string.call_forward));
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_CALL_FORWARD_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_CALL_FORWARD_ID);
        }
    }
    
    private void notifyAutoAnswer(final boolean autoAnswer, String tag) {
        if (autoAnswer) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_autoanswer).setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);

            Intent launchIntent = new Intent();
            ComponentName component = new ComponentName("com.telvivik.settings", "com.telvivik.settings.Settings");
            launchIntent.setComponent(component);
            launchIntent.setAction("com.telvivik.settings.CallAccountSettings");
            launchIntent.putExtra("item", "Auto Answer");
            if (tag != null)
            launchIntent.putExtra("tag", tag);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A request code of its own is needed here. This intent matches the call-forward one
            // in component and action and differs only in extras, which PendingIntent matching
            // ignores, so with code 0 FLAG_UPDATE_CURRENT would rewrite the other notification's
            // extras.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFY_AUTO_ANSWER_ID, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent); 
            builder.setContentTitle(mContext.getString(R.string.auto_answer));
            builder.setContentText(mContext.getString(R.string.auto_answer));
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_AUTO_ANSWER_ID,notification);
        } else {
            mNotiManager.cancel(NOTIFY_AUTO_ANSWER_ID);
        }
    }

    private void notifySipNoRegistered(boolean noRegistered) {
        // The notification itself is posted and cancelled by CallNotifications.
        CallNotifications callNotify = CallNotifications.getInstance(mContext);
        if (noRegistered) {
            callNotify.notifyNoRegistered();
        } else {
            callNotify.cancelNoRegisteredNotify();
        }
    }

    /**
     * Counts the new missed calls in the system call log. As a side effect it records the number
     * and name found in the cursor's last row.
     */
    private int getMissCallCount() {
        final Uri missingCallUri = CallLog.Calls.CONTENT_URI;
        // Selects rows of the missed type whose NEW flag is 1, meaning not yet acknowledged.
        final String where = CallLog.Calls.TYPE + " = '" + CallLog.Calls.MISSED_TYPE
                + "' AND " + CallLog.Calls.NEW + "=1";
        int count = 0;
        Cursor cursor = null;
        try {
            // A SQLiteException gives a count of 0 and leaves the last-caller fields unchanged.
            cursor = mContext.getContentResolver().query(missingCallUri, null, where, null, null);
        } catch (SQLiteException e) {
            if (cursor != null) {
                cursor.close();
            }
            return count;
        }
        if (cursor != null) {
            if (cursor.moveToLast()) {
                mLastCalledNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                // If the cached contact name is empty, the name is taken from the name_net column
                // instead.
                if (TextUtils.isEmpty(name)){
                    mLastCalledName = cursor.getString(cursor.getColumnIndex("name_net"));
                }else {
                    mLastCalledName = name;
                }
            }
            // The count is the number of matching rows; for example, three unacknowledged missed
            // calls give 3.
            count = cursor.getCount();

            cursor.close();
        }

        return count;
    }

    /**
     * Only posts a notification when the count is above 0; it never cancels an existing
     * missed-call notification or turns the LED off.
     */
    public void checkAnNotifyMissedCalls() {

        int count = getMissCallCount();
        if (count > 0) {
            notifyMissedCalls(mLastCalledName, mLastCalledNumber, 0, count);
        }
    }
    
    private void notifyMissedCalls(String name, String number, long date, int count) {
        String callName;
        // A name is used only if it contains a printable character. Otherwise the number is used,
        // or the unknown string when the number is empty or equals -1.
        if (!(name != null && TextUtils.isGraphic(name))) {
            if (!TextUtils.isEmpty(number)) {
                if (number.equals("-1")) {
                    callName = mContext.getString(R.string.unknown);
                } else {
                    callName = number;
                }
            } else {
                callName = mContext.getString(R.string.unknown);
            }
        } else {
            callName = name;
        }

        String expandedText = callName;
        int resource;
        // With one call, the title is singular and the text is the caller. With, say, 4 calls, the
        // title is plural and the text is the formatted message with 4, without the caller.
        if (count == 1) {
            resource = R.string.notification_missedCallTitle;
        } else {
            resource = R.string.notification_missedCallsTitle;
            expandedText = mContext.getString(R.string.notification_missedCallsMsg,
                    Integer.valueOf(count));
        }
       
        // Opens a view of the call log through the calls content type, with the extra callstype
        // set to missed.
        final Intent intent = new Intent(Intent.ACTION_VIEW, null);
        intent.setType(CallLog.Calls.CONTENT_TYPE);
        intent.putExtra("callstype", "missed");
        final PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(mContext)
            .setSmallIcon(android.R.drawable.stat_notify_missed_call)
            .setTicker(mContext.getString(R.string.notification_missedCallTicker, callName))
            .setContentTitle(mContext.getText(resource))
            .setContentText(expandedText)
            .setContentIntent(pi)
            .setAutoCancel(true);
            
        Notification notify = builder.getNotification();
        mNotiManager.notify(NOTIFY_MISSCALL_ID, notify);
        // Also sets the missed-call bit in ASLedUtils, which lights the system LED unless a
        // higher-priority rule there applies or the missed-call LED switch is off.
        ASLedUtils.getInstance(mContext).setMissedCallLed(true);
    }

    /**
     * Thin wrapper around a HashSet of protocol names. Duplicates collapse, so adding the same
     * protocol twice keeps one entry.
     */
    private class Keys {
        private HashSet<String> keySet;

        Keys() {
            keySet = new HashSet<String>();
        }

        public boolean add(String key) {
            return keySet.add(key);
        }

        public boolean remove(String key) {
            return keySet.remove(key);
        }

        public boolean isEmpty() {
            return keySet.isEmpty();
        }

        /**
         * HashSet has no order, so when there are several keys the one returned is arbitrary.
         */
        public String getFirst() {
            return keySet.isEmpty() ? null : keySet.iterator().next();
        }

        /**
         * Returns the first four characters when the chosen key contains SIP; for example, SIP1
         * gives SIP1 and SIP12 also gives SIP1. It returns null otherwise or when the set is
         * empty. A key that contains SIP must be at least four characters long for substring(0,
         * 4).
         */
        public String getNotifyTag() {
            final int SIP_LEN = 4;
            String item = getFirst();
            return (item != null && item.contains("SIP")) ? item.substring(0, SIP_LEN) : null;
        }
    }
}
