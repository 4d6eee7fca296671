/*
 * Records finished calls in the system call log and keeps a missed-call notification and LED in
 * step with it. addCallLog queues a CallInfo to a background HandlerThread, whose WorkHandler
 * turns the call direction into a call log type, inserts the row with CallLog.Calls.addCall and
 * patches extra columns. A separate thread then looks up a display name, trying the sources in the
 * order set by the "Caller Name Type" setting, and stores it in name_net. A content observer on
 * the call log recounts new missed calls and refreshes the notification; getMissCallCount fills
 * the last-caller fields that notifyMissedCalls reads, so it must run first. mDssKeyArray is
 * shared by the DSS key callback, the worker thread and the lookup threads, and every access
 * synchronizes on it.
 */
package com.telvivik.mtservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telecom.CallerInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.telvivik.config.ConfigManager;
import com.telvivik.dsskey.DssKey;
import com.telvivik.dsskey.DssKeyManager;
import com.telvivik.dsskey.DssMemoryKey;
import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mtservice.utils.ASNumberUtils;

import java.util.regex.PatternSyntaxException;

public class CallLogHelper {
	private static final String TAG = "CallLogHelper";
	private static final boolean DEBUG = true;
	private NotificationManager mNotificationManager;
	private static final int NOTIFY_MISSCALL_ID = 3;

	private static final int NUMBER_TYPE_LOCAL = 0;
	private static final int NUMBER_TYPE_LDAP = 1;
	private static final int NUMBER_TYPE_PBX = 2;
	/**
	 * Bound of the slot scan in initValidDssKey, which visits indices 0 to 139.
	 */
	private final int MAX_DSS_NUM = 140;
	/**
	 * Source ids stored in mContactType and compared in the lookup loop; that loop has no branch
	 * for QUERY_TYPE_LOCAL, so that entry adds no name.
	 */
	private final int QUERY_TYPE_LOCAL = 0;
	private final int QUERY_TYPE_DSSKEY = 1;
	private final int QUERY_TYPE_CALLLOG = 2;
	private final int QUERY_TYPE_LDAP = 3;
	private final int QUERY_TYPE_SIP = 4;
	private final int QUERY_TYPE_URL = 5;
	/**
	 * Keyed by DSS key slot and holding only keys whose param is a DssMemoryKey with a non-empty
	 * number; getDssKeyName depends on this when it casts without checking.
	 */
	private SparseArray<DssKey> mDssKeyArray = new SparseArray<DssKey>();

	/**
	 * Set from config on each lookup thread and used as the row index into mContactType, so only
	 * values 0 to 5 select a row.
	 */
	private int mCallNameType;
	// Caller name lookup order, indexed by the "Caller Name Type" setting
	private final int[][] mContactType = {
			{ QUERY_TYPE_LOCAL, QUERY_TYPE_DSSKEY, QUERY_TYPE_CALLLOG,
					QUERY_TYPE_URL, QUERY_TYPE_LDAP, QUERY_TYPE_SIP },
			{ QUERY_TYPE_LOCAL, QUERY_TYPE_DSSKEY, QUERY_TYPE_CALLLOG,
					QUERY_TYPE_SIP, QUERY_TYPE_URL, QUERY_TYPE_LDAP },
			{ QUERY_TYPE_URL, QUERY_TYPE_LDAP, QUERY_TYPE_LOCAL,
					QUERY_TYPE_DSSKEY, QUERY_TYPE_CALLLOG, QUERY_TYPE_SIP },
			{ QUERY_TYPE_URL, QUERY_TYPE_LDAP, QUERY_TYPE_SIP,
					QUERY_TYPE_LOCAL, QUERY_TYPE_DSSKEY, QUERY_TYPE_CALLLOG },
			{ QUERY_TYPE_SIP, QUERY_TYPE_LOCAL, QUERY_TYPE_DSSKEY,
					QUERY_TYPE_CALLLOG, QUERY_TYPE_URL, QUERY_TYPE_LDAP },
			{ QUERY_TYPE_SIP, QUERY_TYPE_URL, QUERY_TYPE_LDAP,
					QUERY_TYPE_LOCAL, QUERY_TYPE_DSSKEY, QUERY_TYPE_CALLLOG } };
	/**
	 * Single-column projection; every lookup reads the name from column 0.
	 */
	private final String[] RESULT_PROJECTION = new String[] {
			Contacts.People.DISPLAY_NAME, };

	/**
	 * Keeps the cache in step with key changes: a memory key with a number is stored at its slot,
	 * and anything else removes the slot. SparseArray.append falls back to put when the key is not
	 * the largest, so an existing slot is replaced.
	 */
	DssKeyManager.DssKeyCallback mDssCallback = new DssKeyManager.DssKeyCallback() {
		@Override
		public void onUpdate(int index, DssKey dsskey) {

			synchronized (mDssKeyArray) {
			if (dsskey != null && dsskey.getParam() instanceof DssMemoryKey) {
				DssMemoryKey memoryKey = (DssMemoryKey) dsskey.getParam();
				String dssNumber = memoryKey.getNumber();
				if (!TextUtils.isEmpty(dssNumber)) {
					mDssKeyArray.append(index, dsskey);
				} else {
					if (mDssKeyArray.get(index) != null) {
						mDssKeyArray.delete(index);
					}
				}
			} else {
				if (mDssKeyArray.get(index) != null) {
					mDssKeyArray.delete(index);
				}
			}
			}

		}
	};
	/**
	 * mHandler runs on the "calllogHandler" thread; mMainThreadHandler is bound to the Looper of
	 * whichever thread builds this helper.
	 */
	private WorkHandler mHandler;
	private HandlerThread mHandlerThread;
	private Handler mMainThreadHandler;
	private CallContentObserver mCallContentObserver;
	private Context mContext;
	private ContentResolver mResolver;
	private static final String DIRECTORY_AUTHORITY_LDAP = "com.telvivik.ldap.directory.provider";
	private static final String DIRECTORY_AUTHORITY_XML = "content://com.telvivik.url.directory.provider";
	/**
	 * Set by getMissCallCount from the newest missed-call row and read by notifyMissedCalls.
	 */
	private String mLastCalledNumber = null;
	private String mLastCalledName = null;

	/**
	 * Must be built on a thread that has a Looper, because new Handler() binds to the current
	 * thread's Looper. The worker thread is started before getLooper is called, so the WorkHandler
	 * gets a live looper.
	 */
	public CallLogHelper(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mResolver = mContext.getContentResolver();

		mHandlerThread = new HandlerThread("calllogHandler");
		mHandlerThread.start();
		mHandler = new WorkHandler(mHandlerThread.getLooper());
		mMainThreadHandler = new Handler();

		registerContentObservers();
	}

	/**
	 * Returns at once; the CallInfo is handled later on the worker thread. msg.what is left at 0
	 * because the handler reads only obj.
	 */
	public void addCallLog(CallInfo ci) {
		Message msg = mHandler.obtainMessage();
		msg.obj = ci;
		msg.sendToTarget();
	}

	/*
	 * Change phone number format to short format. Return short format phone
	 * number
	 * 
	 * @param dialString Dial string
	 */
	private String getShortDisplayNumber(String dialString) {
		// Runs only when "Hide Local Code" is 1. Example with country code "44" and area code
		// "20": "+442071234567" loses "+" and "44" to become "02071234567", then loses "0" and
		// "20" to give "71234567". A "+" or "00" number with another country code is returned
		// unchanged.
		ConfigManager cm = ConfigManager.getInstance();
		String number = dialString;
		boolean enableShortnumberDisplay = (1 == cm.getIntConfig(
				"EUI CONFIG MODULE", "Tele Config", "Hide Local Code")) ? true
				: false;

		if (!enableShortnumberDisplay) {
			return number;
		}

		// Drops everything up to the first colon, so "sip:123@host" becomes "123@host"; without a
		// colon, indexOf gives -1 and substring(0) keeps the whole string.
		if (number.toLowerCase().startsWith("sip")) {
			int index = number.indexOf(":");
			number = number.substring(index + 1);
		}

		String strLocalCnCode = cm.getStringConfig("EUI CONFIG MODULE",
				"Tele Config", "Country Code");
		String strLocalTCCode = cm.getStringConfig("EUI CONFIG MODULE",
				"Tele Config", "Area Code");
		String[] cnCodePrefix = new String[] { "+", "00" };
		String[] tcCodePrefix = new String[] { "0" };
		Log.i(TAG, "Input number: " + number);
		if (!TextUtils.isEmpty(strLocalCnCode)) {
			// The break stops at the first matching prefix, so "+" is checked before "00".
			for (String cnPrefix : cnCodePrefix) {
				if (number.startsWith(cnPrefix)) {
					Log.i(TAG, "number with CC prefix: " + cnPrefix);
					String numberWithoutPrefix = number.substring(cnPrefix.length());
					if (numberWithoutPrefix.startsWith(strLocalCnCode)) {
						Log.i(TAG, "number with CC: " + strLocalCnCode);
						number = numberWithoutPrefix.substring(strLocalCnCode.length());
						number = tcCodePrefix[0] + number;
					} else {
						return number;
					}
					break;
				}
			}
			for (String tcPrefix : tcCodePrefix) {
				if (number.startsWith(tcPrefix)) {
					Log.i(TAG, "number with TC prefix: " + tcPrefix);
					String shortNumber = number.substring(tcPrefix.length());
					// 手机号码，不走短号等地区号显示策略
					try {
						// An 11-character string matching this pattern is returned without its
						// "0", before any area-code check.
						if (shortNumber.matches("1[358][0-9]{9}")) {
							return shortNumber;
						}
						if (shortNumber.startsWith(strLocalTCCode)) {
							Log.i(TAG, "number with TC: " + strLocalTCCode);
							return shortNumber.substring(strLocalTCCode.length());
						}
						return number;
					} catch (PatternSyntaxException ex) {
						Log.i(TAG, "pattern express error!");
					}
					break;
				}
			}
		}
		return number;
	}

	/**
	 * Uses put, so running it again rewrites existing slots instead of adding duplicates.
	 */
	private void initValidDssKey() {
		for (int i = 0; i < MAX_DSS_NUM; i++) {
			DssKey dssKey = DssKeyManager.getInstance().getDssKey(i);
			if (dssKey != null && dssKey.getParam() instanceof DssMemoryKey) {
				DssMemoryKey memoryKey = (DssMemoryKey) dssKey.getParam();
				if (!TextUtils.isEmpty(memoryKey.getNumber())) {
					synchronized (mDssKeyArray) {
						mDssKeyArray.put(i, dssKey);
					}
				}
			}
		}
	}

	/**
	 * Linear scan that returns the title of the first cached key with exactly this number, or ""
	 * when none matches.
	 */
	private String getDssKeyName(String number) {
		synchronized (mDssKeyArray) {
		for (int i = 0; i < mDssKeyArray.size(); i++) {
			DssKey dssKey = mDssKeyArray.valueAt(i);
			DssMemoryKey memoryKey = (DssMemoryKey) dssKey.getParam();
			if (TextUtils.equals(number, memoryKey.getNumber())) {
				return dssKey.getTitle();
			}
		}
		}

		return "";
	}

	private String getUrlNetName(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}

		// The number is appended as the last path segment of the URL provider's content URI, and
		// the first column of the first row is taken as the name.
		String strMatchNumber = DIRECTORY_AUTHORITY_XML + "/" + number;
		// 读取联系人名称
		Cursor cursor = mResolver.query(Uri.parse(strMatchNumber),
				RESULT_PROJECTION, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			// Errors while reading are printed, and the method falls through to return "".
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return "";
	}

	private String getLdapName(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}

		// The LDAP lookup is skipped, and "" returned, when no directory row has the LDAP
		// authority.
		long directoryId = getLdapDirectoryId(mResolver);
		if (directoryId != -1) {
			// A PhoneLookup filter on the encoded number, narrowed by the "directory" query
			// parameter to the LDAP directory's id.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(number));
			Uri.Builder builder = uri.buildUpon();
			builder.appendQueryParameter("directory",
					String.valueOf(directoryId));
			uri = builder.build();
			final Cursor cursor = mResolver.query(uri, RESULT_PROJECTION, null,
					null, null);

			try {
				String displayName = "";
				if (cursor != null && cursor.moveToFirst()) {
					displayName = cursor.getString(0);
				}

				if (!TextUtils.isEmpty(displayName)) {
					return displayName;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return "";
	}

	/**
	 * Returns the _ID of the first Directory row whose authority is the LDAP provider, or -1 when
	 * the query gives a null cursor or no row.
	 */
	private long getLdapDirectoryId(ContentResolver resolver) {
		Cursor cursor = resolver.query(ContactsContract.Directory.CONTENT_URI,
				new String[] { ContactsContract.Directory._ID },
				ContactsContract.Directory.DIRECTORY_AUTHORITY + "=?",
				new String[] { DIRECTORY_AUTHORITY_LDAP }, null, null);

		if (cursor == null) {
			return -1;
		}

		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}

		return -1;
	}

	/**
	 * Only the newest row for the exact number that has a non-empty name is read. Rows with a
	 * null or empty name are skipped.
	 */
	private String getCallLogNetName(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}

		String where = CallLog.Calls.NUMBER + "=? AND name_net IS NOT NULL AND name_net != ''";
		String[] callLogProjectionNet = new String[] { "name_net" };
		Cursor c = mResolver.query(CallLog.Calls.CONTENT_URI,
				callLogProjectionNet, where, new String[] { number }, "date DESC");

		if (c == null) {
			return "";
		}

		try {
			if (c.moveToFirst()) {
				return c.getString(0);
			}
		} finally {
			c.close();
		}
		return "";
	}

	/**
	 * Handles one CallInfo per message on the calllogHandler thread, so call log writes happen one
	 * at a time in arrival order.
	 */
	private class WorkHandler extends Handler {
		public WorkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Registers the callback and rescans all slots on every message, so the DSS key cache
			// is current before the lookup thread starts.
			DssKeyManager.getInstance().addCallback(mDssCallback);

			initValidDssKey();
			CallInfo ci = (CallInfo) msg.obj;
			String name = ci.getName();
			String number = ci.getCalledNumber();
			int callType = ci.getDirection();
			int videoComns = ci.getType();
			int externLine = ci.getExternLine();
			long establishTime = ci.getEstablishTime();
			long endingTime = ci.getEndingTime();
			// Duration in milliseconds from end minus establish; a CallInfo of type 2 always gets
			// 0.
			long establishedTime = endingTime - establishTime;
			if (ci.getType() == 2) {
				establishedTime = 0;
			}
			addCallLog(name, number, callType, establishedTime, videoComns,
					externLine);
		}

		private void addCallLog(String name, String number, int callType,
				long establishedTime, int videoComns, int externLine) {
			if (TextUtils.isEmpty(number)) {
				// do not process if number is empty
				return;
			}

			// Only directions 0, 1 and 2 are accepted. The switch maps them to outgoing, incoming
			// and missed, and a missed call always gets duration 0.
			if (!(callType == 0 || callType == 1 || callType == 2)) {
				if (DEBUG) {
					Log.i(TAG, "addCallLog() failed ! Direction(" + callType
							+ ") is invalid.");
				}
				return;
			}
			switch (callType) {
			case 0:
				callType = CallLog.Calls.OUTGOING_TYPE;
				break;
			case 1:
				callType = CallLog.Calls.INCOMING_TYPE;
				break;
			case 2:
				establishedTime = 0;
				callType = CallLog.Calls.MISSED_TYPE;
				break;
			}

			// Anonymous callers are stored as "-1", which notifyMissedCalls later shows as the
			// unknown string.
			String formattedNumber = ASNumberUtils
					.getFormattedPhoneNumber(number);

			CallerInfo ci = CallerInfo
					.getCallerInfo(mContext, formattedNumber);
			int presentation = 1;
			// store anonymous callers as unknown number
			if ("anonymous".equalsIgnoreCase(formattedNumber)) {
				formattedNumber = "-1";
			}

			// The call is treated as ending now, so a duration of 65000 ms gives a start 65 s
			// before insertion and a duration argument of 65. The int cast is applied before the
			// division by 1000.
			long startTime = System.currentTimeMillis() - establishedTime;

			ContentResolver resolver = mContext.getContentResolver();
			ContentValues values = new ContentValues(4);

			// The returned row URI is the only handle used for the later updates; when it is null,
			// no extra columns or name are written.
			Uri uri = CallLog.Calls.addCall(ci, mContext, formattedNumber,
					1, callType, 0, null, startTime, (int) establishedTime / 1000,
					null, CallLog.Calls.MISSED_REASON_NOT_MISSED, 0);

			if (mContext != null) {
				Log.i(TAG, "addCallLog() " + "number = " + number
						+ "|formattedNumber=" + formattedNumber
						+ " |presentation = " + presentation
						+ " |callLogType = " + callType + " |startTime = "
						+ startTime + " |duration = "
						+ (int) establishedTime / 1000);

				// Extra columns outside the standard call log schema. The same values object later
				// gets name_net, so the second update rewrites these as well.
				values.put("line", externLine);
				values.put("is_video", videoComns);
				values.put(
						"is_tel",
						ASNumberUtils.isTelFormatNumber(number) ? 1
								: 0);
				Log.i(TAG,
						"addCallLog "
								+ "isTelFormatNumber = "
								+ ASNumberUtils
										.isTelFormatNumber(number));

				if (uri != null) {

					resolver.update(uri, values, null, null);

					// Resolve the network name off the handler thread
					new Thread(new Runnable() {
						@Override
						public void run() {

							ConfigManager cm = ConfigManager.getInstance();
							// Read again for each call, so a settings change takes effect on the
							// next lookup.
							mCallNameType = cm.getIntConfig(
									"EUI CONFIG MODULE", "Tele Config",
									"Caller Name Type");
							// URL, LDAP, call log and DSS key lookups use the shortened number,
							// while the SIP source uses the name carried in the CallInfo.
							String ndisNumber = getShortDisplayNumber(number);
							String displayName = null;

							// Each branch runs only while displayName is still empty, so the first
							// source that returns a non-empty name wins. For example, row 2 tries
							// URL, then LDAP, then DSS key, then the call log, and only then the
							// SIP name.
							for (int type : mContactType[mCallNameType]) {
								if (QUERY_TYPE_SIP == type) {
									if (TextUtils.isEmpty(displayName)) {
										displayName = name;
									}
								} else if (QUERY_TYPE_URL == type) {
									if (TextUtils.isEmpty(displayName)) {
										displayName = getUrlNetName(ndisNumber);
									}
								} else if (QUERY_TYPE_LDAP == type) {
									if (TextUtils.isEmpty(displayName)) {
										displayName = getLdapName(ndisNumber);
									}
								} else if (QUERY_TYPE_CALLLOG == type) {
									if (TextUtils.isEmpty(displayName)) {
										displayName = getCallLogNetName(ndisNumber);
									}
								} else if (QUERY_TYPE_DSSKEY == type) {
									if (TextUtils.isEmpty(displayName)) {
										displayName = getDssKeyName(ndisNumber);
									}
								}
							}

							// The row is updated a second time only when some source returned a
							// name.
							if (!TextUtils.isEmpty(displayName)) {
								values.put("name_net",
										displayName);
								resolver.update(uri, values, null, null);
							}
						}
					}).start();
				}
			} else {
				if (DEBUG) {
					Log.i(TAG, "addCallLog() failed , mContext is null !");
				}
			}
		}
	}

	private void registerContentObservers() {
		ContentResolver cntResolver = mContext.getContentResolver();

		mCallContentObserver = new CallContentObserver(mContext,
				mMainThreadHandler);
		// Descendant notifications are on, so changes to single rows also trigger the observer,
		// and callbacks arrive on mMainThreadHandler.
		cntResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				mCallContentObserver);
	}

	private int getMissCallCount() {
		int missCallCount = 0;

		Uri missingCallUri = CallLog.Calls.CONTENT_URI;
		// Matches rows that are missed and still marked new; the count of these rows is the badge
		// number.
		String where = CallLog.Calls.TYPE + " = '"
				+ CallLog.Calls.MISSED_TYPE + "' AND " + CallLog.Calls.NEW
				+ "=1";
		Cursor cursor = null;

		try {
			// A null projection returns all columns, so name_net can be read below without listing
			// it.
			cursor = mContext.getContentResolver().query(missingCallUri, null,
					where, null, null);
		} catch (SQLiteException e) {
			// A failed query returns 0 and leaves the last-caller fields as they were.
			return missCallCount;
		}

		if (cursor != null) {
			// The last row in the provider's default order supplies the caller. The cached contact
			// name is preferred, and name_net is used when it is empty.
			if (cursor.moveToLast()) {
				mLastCalledNumber = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.NUMBER));
				String name = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME));
				if (TextUtils.isEmpty(name)) {
					mLastCalledName = cursor.getString(cursor
							.getColumnIndex("name_net"));
				} else {
					mLastCalledName = name;
				}
			}

			missCallCount = cursor.getCount();
			cursor.close();
		}
		return missCallCount;
	}

	/**
	 * Shows the notification only when at least one new missed call exists; a count of 0 leaves
	 * any current notification in place.
	 */
	public void checkAnNotifyMissedCalls() {
		int count = getMissCallCount();
		if (count > 0) {
			notifyMissedCalls(mLastCalledName, mLastCalledNumber, 0, count);
		}
	}

	/**
	 * The label is the name when it has printable characters, otherwise the number, and the
	 * unknown string for "-1" or an empty number. A count of 1 uses the single-call title with
	 * that label; more than one uses the plural title and a message with the count.
	 */
	private void notifyMissedCalls(String name, String number, long date,
			int count) {
		String name1 = null;
		if ((name != null) && (TextUtils.isGraphic(name))) {
			name1 = name;
		} else if (!TextUtils.isEmpty(number)) {
			if (number.equals("-1")) {
				name1 = mContext.getString(R.string.unknown);
			} else {
				name1 = number;
			}
		} else {
			name1 = mContext.getString(R.string.unknown);
		}

		int titleResId;
		String expandedText;
		if (count == 1) {
			titleResId = R.string.notification_missedCallTitle;
			expandedText = name1;
		} else {
			titleResId = R.string.notification_missedCallsTitle;
			expandedText = mContext.getString(
					R.string.notification_missedCallsMsg, count);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, null);
		intent.setType(CallLog.Calls.CONTENT_TYPE);
		intent.putExtra("callstype", "missed");
		// FLAG_UPDATE_CURRENT keeps one pending intent with request code 0 and refreshes its
		// extras each time.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(mContext);
		Resources resources = mContext.getResources();
		builder.setSmallIcon(
				android.R.drawable.stat_notify_missed_call)
				.setTicker(
						resources.getString(
								R.string.notification_missedCallTicker, name1))
				.setContentTitle(mContext.getText(titleResId))
				.setContentText(expandedText).setContentIntent(pendingIntent)
				.setAutoCancel(true);
		Notification notification = builder.getNotification();
		// The fixed id makes each new notification replace the previous one instead of stacking.
		mNotificationManager.notify(NOTIFY_MISSCALL_ID, notification);

		// set missed call led on.
		ASLedUtils.getInstance(mContext).setMissedCallLed(true);

	}

	/**
	 * Clears both the notification and the missed-call LED; the LED is switched off even when no
	 * notification manager was obtained.
	 */
	public void cancelMissedCallNotification() {
		if (mNotificationManager != null) {
			mNotificationManager.cancel(NOTIFY_MISSCALL_ID);
		}
		// set missed call led off.
		ASLedUtils.getInstance(mContext).setMissedCallLed(false);
	}

	public class CallContentObserver extends ContentObserver {

		private Handler mHandler;

		public CallContentObserver(Context context, Handler handler) {
			super(handler);
			mHandler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			// The recount is posted to the same handler that delivers onChange, so it runs after
			// the current message and not inside the callback.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					int missedCount = getMissCallCount();
					if (missedCount > 0) {
						notifyMissedCalls(mLastCalledName, mLastCalledNumber,
								0, missedCount);
					}
				}

			});
		}
	}
}
