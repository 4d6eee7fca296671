/*
 * Turns telephony configuration changes into status-bar notifications and one broadcast. Each
 * changed item is matched against known Tele Config, Port Config, SIP line and SIP config items,
 * and its value is parsed as an integer. The matching notify method then posts or cancels an
 * ongoing notification under a fixed ID. For per-line settings (call forward, auto answer, SIP
 * registration), Keys sets remember which items are currently on, so a notice stays while any of
 * them is on. The headset items re-read both headset settings and broadcast the resulting audio
 * device, while changeComplete does nothing.
 */
package com.telvivik.mtservice.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

import com.telvivik.config.Config;
import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.CallNotifications;
import com.telvivik.mtservice.R;

import java.util.HashSet;

public class CallProcessor implements ConfigChangedProcessor {
    private static final String TAG = "CallProcessor";
    /**
     * Each category has its own notification ID, so notify replaces only that category's earlier
     * notice and cancel removes only it.
     */
    private static final int NOTIFY_CALL_FORWARD_ID = 0x10;
    private static final int NOTIFY_AUTO_ANSWER_ID = 0x20;
    private static final int NOTIFY_DND_ID = 0x30;
    private static final int NOTIFY_BLACKLIST_ID = 0x40;
    private static final int NOTIFY_CALLBARRING_ID = 0x50;

    private Context mContext;
    private NotificationManager mNotiManager;

    /**
     * Item names currently switched on, one set per feature, kept across calls so the on/off
     * decision reflects every item's last reported value and not just the item being changed.
     */
    private Keys mCallForwardKeys = new Keys();
    private Keys mAutoAnswerKeys = new Keys();
    private Keys mDndKeys = new Keys();
    private Keys mSipEnableKeys = new Keys();

    /**
     * Thin wrapper over a HashSet of item names; add and remove return whether the set changed,
     * and an item reported on twice is stored once, so a single off removes it.
     */
    private class Keys {
        private HashSet<String> keySet;

        public Keys() {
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
         * Returns null on an empty set; with several keys, which one comes first follows HashSet
         * iteration order, not the order they were added.
         */
        public String getFirst() {
            if (keySet.isEmpty())
                return null;
            return keySet.iterator().next();
        }

        // Line prefix (e.g. "SIP1") of the first key, used to open that line's settings
        public String getNotifyTag() {
            String item = getFirst();
            // Only a key containing "SIP" yields a tag; for any other key, or an empty set, the
            // caller gets null and the intent is sent without a tag extra.
            if (item != null && item.contains("SIP"))
                return item.substring(0, 4);
            return null;
        }
    }

    /**
     * Package-private, so ConfigCallbackManager builds one per manager; the notification manager
     * is looked up once and reused for every post and cancel.
     */
    CallProcessor(Context context) {
        mContext = context;
        mNotiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean isMe(String module, String submodule) {
        // Accepts four module/submodule pairs: Tele Config, Port Config and SIP Line List under
        // the EUI module, plus SIP Line List under the SIP module.
        return isTeleConfig(module, submodule) ||
               isPortConfig(module, submodule) ||
               isLineConfig(module, submodule) ||
               isSipConfig(module, submodule);
    }

    @Override
    public void processConfigChanged(String module, String submodule, String item, String value) {
        Log.i(TAG, String.format("** processConfigChanged module=%s,submodule=%s,item=%s,value=%s", module, submodule, item, value));
        // Checked again here, so a direct call with another module is ignored even without the
        // manager's own isMe filter.
        if (!isMe(module, submodule))
            return;

        // A null value stays null and later parses to 0, which every branch below treats as off.
        if (value != null)
            value = value.trim();

        // Branches are tried in order and only the first match acts; an item none of them accepts
        // changes nothing.
        if (Config.TeleConfig.isItem(item, "Call Block Type")) {
            int blockType = getIntValue(value);
            boolean enableBlacklist = true;
            String notifyBlockValue = "";
            // Example: value "2" posts the notice with whitelist text; "0", an unparsable string
            // or any number other than 1 and 2 cancels it.
            if (blockType == 1) {
                notifyBlockValue = mContext.getString(R.string.able_blacklist);
            } else if (blockType == 2) {
                notifyBlockValue = mContext.getString(R.string.able_whitelist);
            } else {
                enableBlacklist = false;
            }
            notifyBlacklist(enableBlacklist, notifyBlockValue);

        } else if (Config.TeleConfig.isItem(item, "Enable CallBar")) {
            // Only exactly 1 enables; any other value, including 2, cancels the call barring
            // notice.
            boolean enableCallbarring = (getIntValue(value) == 1);
            notifyCallbarring(enableCallbarring);
        } else if (Config.PortConfig.isItem(item, "P1 Enable DND")) {
            int dndValue = getIntValue(value);
            // The raw number is passed on because notifyDnd picks its text from it, not just on or
            // off.
            notifyDnd(dndValue);
        } else if (Config.PortConfig.isItem(item, "P1 Mute Ringing")) {
            // nothing to do
        } else if (Config.LineConfig.isItem(item, "Always FWD") ||
            Config.LineConfig.isItem(item, "Busy FWD")   ||
            Config.LineConfig.isItem(item, "No Answer FWD")) {
            boolean callForward = false;
            int intValue = getIntValue(value);
            // Example: Always FWD set to 1, then Busy FWD set to 1, leaves two keys; setting
            // Always FWD back to 0 leaves Busy FWD, so the notice stays until that item is 0 too.
            if (intValue == 1) {
                mCallForwardKeys.add(item);
            } else {
                mCallForwardKeys.remove(item);
            }
            callForward = !mCallForwardKeys.isEmpty();
            // The tag comes from whichever key remains, so the intent can point at that line; it
            // is null when no remaining key contains "SIP".
            String tag = mCallForwardKeys.getNotifyTag();
            notifyCallForward(callForward, tag);
        } else if (Config.LineConfig.isItem(item, "Auto Answer")) {
            boolean autoAnswer = false;
            int intValue = getIntValue(value);
            if (intValue == 1) {
                mAutoAnswerKeys.add(item);
            } else {
                mAutoAnswerKeys.remove(item);
            }
            autoAnswer = !mAutoAnswerKeys.isEmpty();
            String tag = mAutoAnswerKeys.getNotifyTag();
            notifyAutoAnswer(autoAnswer, tag);
        } else if (Config.LineConfig.isItem(item, "Enable DND")) {
            // nothing to do
        } else if (Config.SipConfig.isItem(item, "Enable Reg")) {
            boolean notifyNoRegistered = false;
            int value1 = getIntValue(value);
            if (value1 == 1) {
                mSipEnableKeys.add(item);
            } else {
                mSipEnableKeys.remove(item);
            }
            // Here the logic is reversed: an empty set means no item has registration enabled, and
            // that is when the not-registered notice is shown.
            notifyNoRegistered = mSipEnableKeys.isEmpty();
            notifySipNoRegistered(notifyNoRegistered);
        } else if (Config.TeleConfig.isItem(item, "Enable Auto Headset") ||
                Config.TeleConfig.isItem(item, "Ring in Headset")) {
            Log.i(TAG, "item=" + item + " value=" + value);
            // Both settings are read back from ConfigManager instead of taken from value, so the
            // result also covers the one not being changed; either being above 0 turns the headset
            // on.
            ConfigManager cm = ConfigManager.getInstance();
            boolean enableAutoHeadset = cm.getIntConfig("EUI CONFIG MODULE", "Tele Config",
                                            "Enable Auto Headset") > 0;
            Log.i(TAG, "enableAutoHeadset=" + enableAutoHeadset);
            boolean enableRingInHeadset = cm.getIntConfig("EUI CONFIG MODULE", "Tele Config",
                                            "Ring in Headset") > 0;
            Log.i(TAG, "enableRingInHeadset=" + enableRingInHeadset);
            boolean onoff = false;
            if (enableAutoHeadset || enableRingInHeadset) {
                onoff = true;
            }
            Log.i(TAG, "onoff=" + onoff);
            notifyHeadset(onoff);
        }
    }

    @Override
    public void changeComplete() {
        
    }

    // Broadcast the audio device change for headset on or off
    private void notifyHeadset(boolean onoff) {
        Intent serviceStateIntent = new Intent("com.telvivik.mtservice.ASCall.AUDIO_DEVICE_CHANGED");
        if (onoff) {
            serviceStateIntent.putExtra("device", 3);	// headset
        } else {
            serviceStateIntent.putExtra("device", 0);
        }
        // Sent to all users rather than only the current one, so receivers in any user see the
        // device change.
        mContext.sendBroadcastAsUser(serviceStateIntent, UserHandle.ALL);
    }

    private boolean isTeleConfig(String module, String submodule) {
        return "EUI CONFIG MODULE".equals(module) && "Tele Config".equals(submodule);
    }

    private boolean isPortConfig(String module, String submodule) {
        return "EUI CONFIG MODULE".equals(module) && "Port Config".equals(submodule);
    }

    private boolean isLineConfig(String module, String submodule) {
        return "EUI CONFIG MODULE".equals(module) && "SIP Line List".equals(submodule);
    }

    private boolean isSipConfig(String module, String submodule) {
        return "SIP CONFIG MODULE".equals(module) && "SIP Line List".equals(submodule);
    }

    /**
     * Returns 0 for null or unparsable text as well as for "0", so callers cannot tell a missing
     * value from an explicit off; the exception is only printed.
     */
    private int getIntValue(String value) {
        int retValue = 0;
        try {
            retValue = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * The title is fixed, and notifyValue supplies the blacklist or whitelist wording, so
     * switching from one to the other only updates the text of the same notice.
     */
    private void notifyBlacklist(boolean enableBlacklist, String notifyValue) {
        if (enableBlacklist) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_blacklist)
                   .setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            Intent intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.android.contacts",
                    "com.android.contacts.activities.PeopleActivity");
            intent.setComponent(component);
            intent.setAction("com.android.contacts.activities.blocklistFragment");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with FLAG_UPDATE_CURRENT; the distinct action keeps this
            // PendingIntent apart from the other notices' intents that also use code 0.
            PendingIntent activity = PendingIntent.getActivity(mContext,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activity);
            builder.setContentTitle(mContext.getString(R.string.able_blocklist));
            builder.setContentText(notifyValue);
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_BLACKLIST_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_BLACKLIST_ID);
        }
    }

    private void notifyCallbarring(boolean enableCallbarring) {
        if (enableCallbarring) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_callbarring)
                   .setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            Intent intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.android.contacts",
                    "com.android.contacts.activities.PeopleActivity");
            intent.setComponent(component);
            intent.setAction("com.android.contacts.activities.callbarringFragment");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent activity = PendingIntent.getActivity(mContext,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activity);
            builder.setContentTitle(mContext.getString(R.string.able_callbarring));
            builder.setContentText(mContext.getString(R.string.able_callbarring));
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_CALLBARRING_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_CALLBARRING_ID);
        }
    }

    private void notifyDnd(int dndValue) {
        Log.i(TAG,"notifyDnd dndValue = " + dndValue);
        boolean enableDnd = true;
        // Only 0 turns DND off; 1 is shown as enabled by phone, 3 as enabled by server, and any
        // other nonzero value, such as 2, as enabled by line.
        if(dndValue == 0) {
            enableDnd = false;
        }
        if (enableDnd) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_dnd)
                   .setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            Intent intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.telvivik.settings",
                    "com.telvivik.settings.Settings");
            intent.setComponent(component);
            intent.setAction("com.telvivik.settings.DndSettings");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent activity = PendingIntent.getActivity(mContext,
                         0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activity);
            builder.setContentTitle(mContext.getString(R.string.able_dnd));
            if(dndValue == 1) {
                builder.setContentText(mContext.getString(R.string.dnd_enabled_by_phone));
            } else if(dndValue == 3) {
                builder.setContentText(mContext.getString(R.string.dnd_enabled_by_server));
            } else {
                builder.setContentText(mContext.getString(R.string.dnd_enabled_by_line));
            }
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_DND_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_DND_ID);
        }
    }

    private void notifyCallForward(boolean callForward, String tag) {
        if (callForward) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_forward)
                   .setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);

            Intent intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.telvivik.settings",
                    "com.telvivik.settings.Settings");
            intent.setComponent(component);
            intent.setAction("com.telvivik.settings.CallAccountSettings");
            // The item extra is Always FWD whichever forwarding item is on.
            intent.putExtra("item", "Always FWD");
            if (tag != null)
                intent.putExtra("tag", tag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent activity = PendingIntent.getActivity(mContext,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activity);
            builder.setContentTitle(mContext.getString(R.string.call_forward));
            builder.setContentText(mContext.getString(R.string.call_forward));
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_CALL_FORWARD_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_CALL_FORWARD_ID);
        }
    }

    private void notifyAutoAnswer(boolean autoAnswer, String tag) {
        if(autoAnswer) {
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.drawable.ic_settings_autoanswer)
                   .setOngoing(true);
            builder.setDefaults(Notification.DEFAULT_SOUND);

            Intent intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.telvivik.settings",
                    "com.telvivik.settings.Settings");
            intent.setComponent(component);
            intent.setAction("com.telvivik.settings.CallAccountSettings");
            intent.putExtra("item", "Auto Answer");
            if (tag != null)
                intent.putExtra("tag", tag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The request code differs from call forward's 0 because both intents share component
            // and action and differ only in extras, which PendingIntent matching ignores; with the
            // same code, FLAG_UPDATE_CURRENT would overwrite one's extras with the other's.
            PendingIntent activity = PendingIntent.getActivity(mContext,
                    NOTIFY_AUTO_ANSWER_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activity);
            builder.setContentTitle(mContext.getString(R.string.auto_answer));
            builder.setContentText(mContext.getString(R.string.auto_answer));
            Notification notification = builder.build();
            mNotiManager.notify(NOTIFY_AUTO_ANSWER_ID, notification);
        } else {
            mNotiManager.cancel(NOTIFY_AUTO_ANSWER_ID);
        }
    }

    private void notifySipNoRegistered(boolean noRegistered) {
        // The not-registered notice goes through the shared CallNotifications instance rather than
        // this class's notification manager.
        CallNotifications callNotify = CallNotifications.getInstance(mContext);
        if (noRegistered) {
            callNotify.notifyNoRegistered();
        } else {
            callNotify.cancelNoRegisteredNotify();
        }
    }
}
