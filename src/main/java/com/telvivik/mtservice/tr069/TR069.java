/*
 * Relays TR069 client events about the ACS into Android. The notify methods set ril.telecom.*
 * system properties, show toasts, post one shared notification and log numeric state codes.
 * setAcsAuth and setAcsFirmwareDownload carry the user's answers from ACSAuthActivity back through
 * the same properties. initalize creates the single instance, and getInstance returns null before
 * that. Toasts go through a Handler bound to the thread that called initalize, so callers on other
 * threads can trigger them. Each log entry is prepended to an in-memory list, appended to
 * /tmp/acslog and, when ACSActivity is the task root, broadcast.
 */
package com.telvivik.mtservice.tr069;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telvivik.mtservice.R;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

public class TR069 {
	public static final String TAG = "TR069";

	private Context mContext;
	private NotificationManager mNotificationManager;
	/**
	 * Entries have the form uptime=state=msg, with the newest at index 0.
	 */
	private ArrayList<String> mAcsLogList = new ArrayList<String>();

	/**
	 * Last values passed to showAcsAuth, returned by the getters below.
	 */
	private String mAcsAuthUser;
	private String mAcsAuthPasswd;
	private String mAcsAuthState;

	/**
	 * Counts "fail" reports in notifyAcsAuthStateChanged over this instance's lifetime; from the
	 * third one on, the report escalates to code 10.
	 */
	private int acsAuthErrorCount = 0;

	/**
	 * Private, so instances come only from initalize.
	 */
	private TR069(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static TR069 sInstance;

	/**
	 * Replaces any previous instance. It must run on a thread with a Looper, because the toast
	 * Handler is created during construction.
	 */
	public static TR069 initalize(Context context) {
		sInstance = new TR069(context);
		return sInstance;
	}

	public static TR069 getInstance() {
		return sInstance;
	}

	/**
	 * Sets the same properties as a "fail" connection report, but with conn.state 1 and log code
	 * 1, which marks a bad ACS address rather than a failed connection.
	 */
	public void notifyAcsAddressError() {
		SystemProperties.set("ril.telecom.acs.state", "conn_fail");
		SystemProperties.set("ril.telecom.conn.state", Integer.toString(1));
		SystemProperties.set("ril.telecom.current.state", "not_access");

		showToast(R.string.tr069_acs_addr);
		sendNotification(R.string.tr069_acs_addr, R.drawable.acs_conn_fail);

		updateAcsLog(1, 0);
	}

	/**
	 * conn.state is reset to 0 before matching, so an unrecognised non-null state leaves it at 0
	 * with no toast or log; null changes nothing. Matching ignores case. Codes: ok 2, fail 3,
	 * duplicated and invalid 4 (logged as 25 and 4), disconnected 5.
	 */
	public void notifyAcsConnectionStateChanged(String state) {
		if (state != null) {
			SystemProperties.set("ril.telecom.conn.state", Integer.toString(0));
			if (state.equalsIgnoreCase("ok")) {
				// Only a previous conn_fail is cleared to idle; other acs.state values are kept.
				// SystemProperties.get returns an empty string for an unset key, so no null check
				// is needed.
				if (SystemProperties.get("ril.telecom.acs.state")
						.equalsIgnoreCase("conn_fail"))
					SystemProperties.set("ril.telecom.acs.state", "idle");
				SystemProperties.set("ril.telecom.conn.state", Integer
						.toString(2));
				SystemProperties.set("ril.telecom.current.state", "is_access");

				showToast(R.string.tr069_acs_conn_ok);
				sendNotification(R.string.tr069_acs_conn_ok,
						R.drawable.acs_authing);

				updateAcsLog(2, 0);

			} else if (state.equalsIgnoreCase("fail")) {
				SystemProperties.set("ril.telecom.acs.state", "conn_fail");
				SystemProperties.set("ril.telecom.conn.state", Integer
						.toString(3));
				SystemProperties.set("ril.telecom.current.state", "not_access");

				showToast(R.string.acs_conn_fail);
				sendNotification(R.string.acs_conn_fail,
						R.drawable.acs_conn_fail);
				updateAcsLog(3, 0);
			} else if (state.equalsIgnoreCase("duplicated")) {
				SystemProperties.set("ril.telecom.acs.state", "cpe_fail");
				SystemProperties.set("ril.telecom.conn.state", Integer
						.toString(4));
				SystemProperties.set("ril.telecom.current.state", "not_access");

				showToast(R.string.acs_cpe_duplicated);
				sendNotification(R.string.acs_cpe_duplicated,
						R.drawable.acs_conn_fail);
				updateAcsLog(25, 0);
			} else if (state.equalsIgnoreCase("invalid")) {
				SystemProperties.set("ril.telecom.acs.state", "cpe_fail");
				SystemProperties.set("ril.telecom.conn.state", Integer
						.toString(4));
				SystemProperties.set("ril.telecom.current.state", "not_access");

				showToast(R.string.acs_conn_invalid);
				sendNotification(R.string.acs_conn_invalid,
						R.drawable.acs_conn_fail);
				updateAcsLog(4, 0);
			} else if (state.equalsIgnoreCase("disconnected")) {
				// A disconnect leaves ril.telecom.acs.state unchanged.
				SystemProperties.set("ril.telecom.conn.state", Integer
						.toString(5));
				SystemProperties.set("ril.telecom.current.state", "not_access");

				showToast(R.string.acs_conn_disconnected);
				sendNotification(R.string.acs_conn_disconnected,
						R.drawable.acs_conn_fail);
				updateAcsLog(5, 0);
			}
		}
	}

	/**
	 * Stores the credentials for the getters, then opens the login dialog. NEW_TASK is required to
	 * start an activity from a non-activity context. SINGLE_TOP sends the request to onNewIntent
	 * if the dialog is already on top.
	 */
	public void showAcsAuth(String user, String pwd, String state) {
		mAcsAuthUser = user;
		mAcsAuthPasswd = pwd;
		mAcsAuthState = state;

		Intent intent = new Intent(mContext, ACSAuthActivity.class);
		intent.setAction(ACSAuthActivity.ACTION_ACS_AUTH);
		intent.putExtra(ACSAuthActivity.EXTRA_USERNAME, user);
		intent.putExtra(ACSAuthActivity.EXTRA_PASSWORD, pwd);
		intent.putExtra(ACSAuthActivity.EXTRA_STATE, state);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * An empty or null reason marks a login result, which updates the ACS properties. A non-empty
	 * reason marks the result of a credential change, which only toasts, notifies and logs 11 or
	 * 12. state must be non-null.
	 */
	public void notifyAcsAuthStateChanged(String state, String reason) {
		if (TextUtils.isEmpty(reason)) {
			if (state.equalsIgnoreCase("ok")) {
				SystemProperties.set("ril.telecom.acs.state", "acs_ok");
				SystemProperties.set("ril.telecom.auth.state", Integer
						.toString(8));
				SystemProperties.set("ril.telecom.current.state", "has_access");

				showToast(R.string.acs_modify_ok);
				sendNotification(R.string.acs_modify_ok, R.drawable.acs_auth);
				updateAcsLog(8, 0);
			} else if (state.equalsIgnoreCase("tri-failed")) {
				SystemProperties.set("ril.telecom.acs.state", "auth_fail");
				SystemProperties.set("ril.telecom.auth.state", Integer
						.toString(10));
				SystemProperties.set("ril.telecom.current.state", "not_access");

				showToast(R.string.acs_auth_fail_three);
				sendNotification(R.string.acs_auth_fail_three,
						R.drawable.acs_auth_fail);
				updateAcsLog(10, 0);
			} else if (state.equalsIgnoreCase("fail")) {
				// For example, the first and second fail give auth.state 9 and log 9; the third
				// and every later fail give 10 and the three-failures toast. Both paths then set
				// acs.state to auth_fail.
				acsAuthErrorCount++;
				if (acsAuthErrorCount > 2) {
					SystemProperties.set("ril.telecom.auth.state", Integer
							.toString(10));
					SystemProperties.set("ril.telecom.current.state",
							"not_access");

					showToast(R.string.acs_auth_fail_three);
					sendNotification(R.string.acs_auth_fail_three,
							R.drawable.acs_auth_fail);
					updateAcsLog(10, 0);
				} else {
					SystemProperties.set("ril.telecom.auth.state", Integer
							.toString(9));
					SystemProperties.set("ril.telecom.current.state",
							"not_access");

					showToast(R.string.acs_auth_fail);
					sendNotification(R.string.acs_auth_fail,
							R.drawable.acs_auth_fail);
					updateAcsLog(9, 0);
				}
				SystemProperties.set("ril.telecom.acs.state", "auth_fail");
			}
		} else {
			if (state.equalsIgnoreCase("ok")) {
				showToast(R.string.acs_modify_ok);
				sendNotification(R.string.acs_modify_ok, R.drawable.acs_auth);
				updateAcsLog(11, 0);
			} else if (state.equalsIgnoreCase("fail")) {
				showToast(R.string.acs_modify_fail);
				sendNotification(R.string.acs_modify_fail, R.drawable.acs_auth);
				updateAcsLog(12, 0);
			}
		}
	}

	/**
	 * Only toasts and logs (23 for ok, 24 for fail), with no properties or notification; matching
	 * is case-sensitive.
	 */
	public void notifyAcsConfigStateChanged(String state) {
		if (state != null && state.equals("ok")) {
			updateAcsLog(23, 0);
			showToast(R.string.acs_config_ok);
		} else if (state != null && state.equals("fail")) {
			updateAcsLog(24, 0);
			showToast(R.string.acs_config_fail);
		}
		return;
	}

	public void notifyAcsFirmwareStateChanged(String state) {
		// A new-firmware report also opens the upgrade dialog, whose answer comes back through
		// setAcsFirmwareDownload.
		if (state != null && state.equals("new")) {
			sendNotification(R.string.acs_fireware_new, R.drawable.acs_auth);
			updateAcsLog(14, 0);
			Intent intent = new Intent(mContext, ACSAuthActivity.class);
			intent.setAction(ACSAuthActivity.ACTION_FIRMWARE_UPGRADE);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		} else if (state != null && state.equals("ok")) {
			showToast(R.string.acs_fireware_ok);
			sendNotification(R.string.acs_fireware_ok, R.drawable.acs_auth);
			updateAcsLog(15, 0);
		} else if (state != null && state.equals("fail")) {
			showToast(R.string.acs_fireware_connect_fail);
			sendNotification(R.string.acs_fireware_connect_fail,
					R.drawable.acs_auth);
			updateAcsLog(16, 0);
		}
		return;
	}

	/**
	 * Called from ACSAuthActivity: 20 means download, 21 means decline.
	 */
	public void setAcsFirmwareDownload(boolean download) {
		if (download) {
			SystemProperties.set("ril.telecom.firmware.state", Integer
					.toString(20));
		} else {
			SystemProperties.set("ril.telecom.firmware.state", Integer
					.toString(21));
		}
	}

	/**
	 * state must be non-null, and matching is case-sensitive except for "timeout". "save" and the
	 * literal string "null" have the same effect. "modify" sets only auth.state 17 and leaves
	 * current.state unchanged. Unrecognised states change nothing.
	 */
	public void setAcsAuth(String user, String passwd, String state) {
		if (state.equals("modify")) {
			SystemProperties.set("ril.telecom.auth.state", Integer
					.toString(17));

		} else if (state.equals("save")) {
			SystemProperties.set("ril.telecom.auth.state", Integer
					.toString(18));
			SystemProperties.set("ril.telecom.current.state", "is_access");

		} else if (state.equals("null")) {
			SystemProperties.set("ril.telecom.auth.state", Integer
					.toString(18));
			SystemProperties.set("ril.telecom.current.state", "is_access");
		} else if (state.equals("cancel")) {
			SystemProperties.set("ril.telecom.auth.state", Integer
					.toString(19));
			SystemProperties.set("ril.telecom.current.state", "not_access");
		} else if (state.equalsIgnoreCase("timeout")) {
			SystemProperties.set("ril.telecom.auth.state", Integer
					.toString(22));
			SystemProperties.set("ril.telecom.current.state", "not_access");
		}
	}

	/**
	 * Returns the live list, not a copy, so later entries added by updateAcsLog show through to
	 * the caller.
	 */
	public ArrayList<String> getAcsLogList() {
		return mAcsLogList;
	}

	public String getAcsAuthUsername() {
		return mAcsAuthUser;
	}

	public String getAcsAuthPassword() {
		return mAcsAuthPasswd;
	}

	public String getAcsAuthState() {
		return mAcsAuthState;
	}

	/**
	 * Every call in this class passes msg 0. The tag groups state codes for ACSActivity; for
	 * example, 5, 11, 12, 23 and 24 fall in no group and are broadcast without a tag.
	 */
	private void updateAcsLog(int state, int msg) {
		long uptime = SystemClock.uptimeMillis();
		Log.d(TAG, "uptime = " + uptime);
		String item = uptime + "=" + state + "=" + msg;
		Log.d(TAG, "log = " + item);
		mAcsLogList.add(0, item);

		WriteSettings(item);

		String tag = null;
		if (state == 1 || state == 2 || state == 3 || state == 4
				|| state == 25) {
			tag = "conn";
		} else if (state == 7 || state == 8 || state == 9 || state == 10
				|| state == 18 || state == 17 || state == 19 || state == 22
				|| state == 26) {
			tag = "auth";
		} else if (state == 20 || state == 21 || state == 14 || state == 15
				|| state == 16) {
			tag = "firmware";
		}
		// The broadcast goes out only while an ACSActivity instance exists and is the root of its
		// task; otherwise the entry is kept only in the list and the file.
		if (ACSActivity.getInstance() != null
				&& ACSActivity.getInstance().isTaskRoot()) {
			Intent i = new Intent("com.android.contacts.ACSActivity.ACTION_REFRESH");
			i.putExtra("item", item);
			if (tag != null && tag.length() != 0) {
				i.putExtra("tag", tag);
			}
			mContext.sendBroadcast(i);
		}
	}

	/**
	 * Opens /tmp/acslog in append mode on each call; any exception is printed and caught, so the
	 * caller continues.
	 */
	public void WriteSettings(String Settingcontent) {
		try {
			FileWriter fstream = new FileWriter("/tmp/acslog", true);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(Settingcontent + "\n");
			out.close();
			fstream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every notification uses the fixed id NOTIFY_ACS_ID, so each one replaces the last and only
	 * the latest ACS event is shown. Tapping it opens ACSActivity, and FLAG_UPDATE_CURRENT reuses
	 * the PendingIntent for request code 0.
	 */
	private void sendNotification(int messageRes, int iconRes) {
		Intent intent = new Intent(mContext, ACSActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(mContext)
				.setSmallIcon(iconRes).setTicker(mContext.getString(messageRes))
				.setContentIntent(pi);
		Notification notify = builder.getNotification();
		mNotificationManager.notify(NOTIFY_ACS_ID, notify);
	}

	private static final int NOTIFY_ACS_ID = 3;

	/**
	 * Created with the instance, so it runs on the Looper of the thread that called initalize.
	 * arg1 carries a string resource id that Toast resolves.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int message = msg.arg1;

			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Posting a message instead of calling Toast directly lets the notify methods run on threads
	 * without a Looper.
	 */
	private void showToast(int message) {
		Message msg = mHandler.obtainMessage();
		msg.arg1 = message;
		mHandler.sendMessage(msg);
	}
}
