/*
 * Plays an incoming-call ringtone on a dedicated background thread and stops it on request. The
 * ring overloads pick a sound in one of these ways: a media title, the caller's contact ringtone,
 * a configured line ring type, or the system default. ring then checks the ringer mode and queues
 * a PLAY_RING_ONCE message carrying the URI. RingerHandler runs on that thread and owns the
 * MediaPlayer; it falls back to an internal media entry when the URI has no data and loops
 * playback until a STOP_RING message arrives. mRingtone and mRingtoneUri are shared with the
 * handler thread under the RingManager monitor. A registered ringer-mode receiver re-evaluates
 * playback whenever the mode changes.
 */
package com.telvivik.mtservice.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.CallInfo;

import java.io.IOException;
import java.util.Locale;

public class RingManager {

    private static final String TAG = "RingManager";
    private static final boolean DEBUG = true;

    /**
     * Message codes for RingerHandler: PLAY_RING_ONCE prepares and starts looped playback of the
     * URI in msg.obj, and STOP_RING stops the player when msg.obj holds a non-null Ringtone.
     */
    private static final int PLAY_RING_ONCE = 1;
    private static final int STOP_RING = 2;

    private Context mContext;
    private RingerHandler mRingHandler;
    private Ringtone mRingtone;
    /**
     * Last requested URI, reused by ring() with no argument. The handler overwrites it with the
     * URI actually played, which may be the internal fallback.
     */
    private Uri mRingtoneUri;
    private RingtoneManager mRingtoneManager;
    /**
     * Index of the last ringtone chosen through test, so a repeated call with the same index is
     * ignored.
     */
    int mPos = -1;
    private final BroadcastReceiver mReceiver = new RingerModeBroadcastReceiver();
    private long mFirstRingEventTime = -1L;
    private long mFirstRingStartTime = -1L;
    private HandlerThread mRingThread;


    /**
     * The HandlerThread is started before RingerHandler is built on its looper, so ring and stop
     * messages run in the order sent, off the caller's thread.
     */
    public RingManager(Context context) {
        if (DEBUG) {
            Log.i(TAG, "RingManager thread = " + Thread.currentThread().getName());
        }
        mContext = context;
        mRingThread = new HandlerThread("RingManager",
                Process.THREAD_PRIORITY_BACKGROUND);
        mRingThread.start();
        mRingHandler = new RingerHandler(mRingThread.getLooper());


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, intentFilter);

        mRingtoneManager = new RingtoneManager(mContext);
    }





    /**
     * True when a ringtone has been resolved and the player is running, or when a play request is
     * still queued, so a caller sees playing right after ring() even before the handler has
     * prepared the sound.
     */
    public boolean isPlaying() {
        synchronized (RingManager.this) {
            return ((mRingtone != null && mRingHandler != null && mRingHandler.mPlayer != null
                    && mRingHandler.mPlayer.isPlaying())
                    || (mRingHandler != null && mRingHandler.hasMessages(PLAY_RING_ONCE)));
        }
    }

    /**
     * Uses the contact's custom ringtone for the number; when none exists the URI is null and the
     * handler falls back to the internal default.
     */
    public void ring(String peer) {
        Uri uri = getContactRingtone(peer);
        ring(uri);
    }

    /**
     * Replays the last stored URI; updateRingerMode uses this when the mode leaves Silent while
     * the phone is still ringing.
     */
    public void ring() {
        ring(mRingtoneUri);
    }

    /**
     * The URI is stored even when the ringer mode forbids playing, so a later ring() after the
     * mode changes plays it.
     */
    public void ring(Uri uri) {
        mRingtoneUri = uri;
        if (shouldRing()) {
            Message msg = mRingHandler.obtainMessage(PLAY_RING_ONCE);
            msg.obj = uri;
            mRingHandler.sendMessage(msg);
        }
    }

    /**
     * The line key is the upper-cased character for the call's external line followed by " Ring
     * Type", looked up in the SIP line list configuration; its value is parsed as a URI only when
     * non-empty.
     */
    public void ring(CallInfo callInfo) {
        Uri uriBluetooth3CX = getRingtoneUriByName(callInfo.getRingName());
        Uri uriContacts = getContactRingtone(callInfo.getCalledNumber());
        String linekey = ASNumberUtils.getExternLineCharacter(callInfo.getExternLine()).toUpperCase(Locale.ROOT) +" Ring Type";
        ConfigManager configManager = ConfigManager.getInstance();
        Log.e(TAG, "ExternLine=" + callInfo.getExternLine() + ";itemKey=" + linekey);
        String ringType = configManager.getStringConfig(
                "EUI CONFIG MODULE",
                "SIP Line List",
                linekey);
        Log.e(TAG, "ringType=" + ringType);
        Uri uri = null;
        // Priority: named ringtone, contact ringtone, line ring type, system default.
        if (uriBluetooth3CX != null) {
            uri = uriBluetooth3CX;
        } else if (uriContacts != null) {
            uri = uriContacts;
        } else if (ringType != null && !"".equals(ringType)) {
            uri = Uri.parse(ringType);
        } else {
            uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
        }
        ring(uri);
    }

    /**
     * Finds internal audio media by exact title and returns the content URI of the first match, or
     * null when the title matches nothing or the query returns no cursor.
     */
    public Uri getRingtoneUriByName(String name) {
        Uri ringtoneUri = null;

        Uri uri = Media.INTERNAL_CONTENT_URI;

        final ContentResolver res = mContext.getContentResolver();

        Cursor cursor = res.query(uri, new String[] {
                        Media._ID,
                }, Media.TITLE + "=?",
                new String[]{name}, null);

        if(cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                ringtoneUri = ContentUris.withAppendedId(uri, id);
            }
            cursor.close();
        }
        return ringtoneUri;
    }

    /**
     * Decides on ringer mode alone: Silent returns false, while Vibrate, Normal and any other mode
     * return true. A zero ring volume is only logged.
     */
    public boolean shouldRing() {
        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (manager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
            if (RingManager.DEBUG) {
                Log.d(TAG, "skipping ring because volume is zero");
            }
        }


        boolean shouldPlay = true;
        switch (manager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                if (RingManager.DEBUG) {
                    Log.d(TAG, "skipping ring and vibrate because profile is Silent");
                }
                shouldPlay = false;
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                break;

            default:
                shouldPlay = true;
                break;
        }

        return shouldPlay;
    }

    /**
     * Switching to Silent stops playback; any other mode restarts the last URI if the application
     * reports the phone in the ringing state. Both paths run under the RingManager lock and only
     * queue handler messages.
     */
    public void updateRingerMode() {

        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        synchronized (RingManager.this) {
            int ringerMode = manager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {

                stopRing();
            } else {
                ASApplication application = (ASApplication) mContext
                        .getApplicationContext();
                if (application.getPhoneState() == TelephonyManager.CALL_STATE_RINGING) {
                    Log.w(TAG,
                            "updateSystemLedStatusInTalking() phoneState is in RINGING.");
                    ring();
                }
            }
        }
    }


    /**
     * Queued messages are cleared first so a pending PLAY_RING_ONCE cannot start the player after
     * this stop. The message carries the current Ringtone, and the handler stops the player only
     * when that is non-null.
     */
    public void stopRing() {
        synchronized (RingManager.this) {
            if (mRingHandler != null) {
                mRingHandler.removeCallbacksAndMessages(null);
                Message msg = mRingHandler.obtainMessage(STOP_RING);
                msg.obj = mRingtone;
                mRingHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Maps the number to a raw contact, then reads that contact's custom ringtone string. Returns
     * null when no contact matches or the ringtone is empty.
     */
    private Uri getContactRingtone(String peer) {
        Uri ringtoneUri = null;
        String ringtone = null;

        long contactID = getContactIdFromNumber(peer);
        if (contactID != -1) {
            Uri contactUri = ContentUris.withAppendedId(
                    RawContacts.CONTENT_URI, contactID);

            final ContentResolver res = mContext.getContentResolver();
            Cursor cursor = res.query(contactUri,
                    new String[] { RawContacts.CUSTOM_RINGTONE }, null, null,
                    null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    ringtone = cursor.getString(cursor
                            .getColumnIndex(RawContacts.CUSTOM_RINGTONE));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (DEBUG) {
                Log.d(TAG, "getRingtone number = " + peer
                        + ", ringtone = " + ringtone);
            }

            if (!TextUtils.isEmpty(ringtone)) {
                ringtoneUri = Uri.parse(ringtone);
            }
        }
        return ringtoneUri;
    }

    /**
     * Matches the number exactly against stored phone numbers and returns the raw contact id of
     * the first row, or -1 when nothing matches or no cursor is returned.
     */
    private long getContactIdFromNumber(String number) {
        long contactId = -1;
        final ContentResolver res = mContext.getContentResolver();
        Cursor cursor = res.query(Phone.CONTENT_URI,
                new String[] { Phone.RAW_CONTACT_ID }, Phone.NUMBER + "= ?",
                new String[] { number }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getLong(cursor
                        .getColumnIndex(Phone.RAW_CONTACT_ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactId;
    }

    /**
     * A URI counts as usable only when a query on it returns a row with a non-empty data path. A
     * null URI, a missing cursor or an empty result gives false.
     */
    private boolean checkUriAvalible(Uri uri) {
        boolean result = false;

        if (uri != null) {
            final ContentResolver res = mContext.getContentResolver();
            Cursor cursor = res.query(uri,
                    new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
            String data = "";
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    data = cursor.getString(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            result = !TextUtils.isEmpty(data);
        }

        return result;
    }

    /**
     * Returns the first internal audio entry in query order, or the system default ringtone URI
     * when the internal table is empty or the query returns no cursor.
     */
    private Uri getInternalDefaultUri() {
        Uri uri = Media.INTERNAL_CONTENT_URI;
        final ContentResolver res = mContext.getContentResolver();

        Cursor cursor = res.query(uri, new String[] {
                        Media._ID,
                }, null, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                uri = Uri.withAppendedPath(
                        Media.INTERNAL_CONTENT_URI, Long.toString(id));
                // The finally block still closes the cursor after this return.
                return uri;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Previews the ringtone at position i of the RingtoneManager list, switching the audio mode to
     * ringtone first. Calling again with the same index does nothing until a different index is
     * chosen.
     */
    public void test(int i) {
        if (mPos != i) {
            Uri uri = mRingtoneManager.getRingtoneUri(i);

            AudioManager am = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            am.setMode(AudioManager.MODE_RINGTONE);
            ring(uri);

            mPos = i;
            if (DEBUG && mRingtone != null) {
                Log.d(TAG, "ringtone title = " + mRingtone.getTitle(mContext));
            }
        }
    }

    /**
     * Runs on the ring thread and owns the MediaPlayer; mPlayUri records the URI the player was
     * last prepared with, so a repeat request for the sound already playing is skipped.
     */
    private final class RingerHandler extends Handler {

        private MediaPlayer mPlayer;
        private Looper mLooper;
        private Uri mPlayUri;

        public RingerHandler(Looper looper) {
            super(looper);
            mLooper = looper;
            mPlayer = new MediaPlayer();

            if (DEBUG) {
                Log.d(TAG, "RingerHandler created.");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }

            switch(msg.what) {
                case PLAY_RING_ONCE:
                    if (RingManager.DEBUG) {
                        Log.d(TAG, "mRingHandler: PLAY_RING_ONCE... "
                                + "thread = " + Thread.currentThread().getName());
                    }

                    Uri uri = null;
                    if (msg.obj != null) {
                        uri = (Uri) msg.obj;
                    }
                    // Fall back to an internal ringtone when the requested one has no data.
                    if (!checkUriAvalible(uri)) {
                        uri = getInternalDefaultUri();
                    }
                    Log.i(TAG, "uri = " + uri);
                    // A request for the URI already playing leaves playback untouched; a different
                    // URI stops the current sound before the player is reset and prepared again.
                    if (mPlayUri != null && mRingtone != null && mPlayer.isPlaying()) {
                        if (mPlayUri.equals(uri)) {
                            if (DEBUG) {
                                Log.d(TAG, "ringtone is same. uri = " + uri.toString());
                            }
                            break;
                        } else {
                            mPlayer.stop();
                        }
                    }

                    // An IOException is printed and ends handling of this message.
                    try {
                        // reset returns the player to idle so setDataSource is allowed whatever
                        // state the previous message left it in.
                        mPlayer.reset();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                        mPlayer.setDataSource(mContext, uri);
                        mPlayer.setLooping(true);
                        // prepare blocks this handler thread, not the caller, until the source is
                        // ready.
                        mPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        synchronized (RingManager.this) {
                            // Clearing mRingtone makes isPlaying report false and makes a later
                            // STOP_RING skip stopping the player.
                            mRingtone = null;
                        }
                        break;
                    }

                    // mRingtone is rebuilt from the played URI so that isPlaying and stopRing
                    // refer to the sound actually in use.
                    if (uri != null) {
                        Ringtone r = null;
                        mPlayUri = uri;
                        synchronized (RingManager.this) {
                            mRingtoneUri = uri;
                            mRingtone = RingtoneManager.getRingtone(mContext, mRingtoneUri);
                        }
                        r = mRingtone;
                        // A STOP_RING already queued behind this message prevents start. For
                        // example, stopRing called while prepare was running leaves the new sound
                        // unstarted.
                        if (r != null && !hasMessages(STOP_RING) && !mPlayer.isPlaying()) {
                            if (RingManager.DEBUG) {
                                Log.d(TAG, "next play ringtone title = " + r.getTitle(mContext));
                            }
                            mPlayer.start();
                        }
                    }
                    break;

                case STOP_RING:
                    if (RingManager.DEBUG) {
                        Log.d(TAG, "mRingHandler: STOP_RING... "
                                + "thread = " + Thread.currentThread().getName());
                    }

                    // This Ringtone is the value mRingtone had when stopRing was called, so a stop
                    // sent before any successful prepare leaves the player alone.
                    Ringtone r = (Ringtone) msg.obj;
                    if (r != null) {
                        if (RingManager.DEBUG) {
                            Log.d(TAG, "current play ringtone title = " + r.getTitle(mContext));
                        }
                        mPlayer.stop();
                    } else {
                        if (RingManager.DEBUG) {
                            Log.d(TAG, "- STOP_RING with null ringtone!  msg = " + msg);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reacts only to ringer-mode changes; updateRingerMode reads the new mode from AudioManager
     * rather than from the intent extra.
     */
    private class RingerModeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE,
                        AudioManager.RINGER_MODE_NORMAL);
                updateRingerMode();
            }
        }
    }
}
