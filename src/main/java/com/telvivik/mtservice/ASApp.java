/*
 * Connects a native telephony stack to Android by turning incoming events into Intent broadcasts,
 * manager calls, dialogs and notifications, and turning Intents back into native requests. The
 * onEvent* methods take event data, and each one broadcasts it, hands it to a manager taken from
 * the ASApplication (TR069Manager, SipMessageManager, MWIManagerService, the agent policy,
 * CallNotifications) or shows UI. processCommand matches an Intent's action and calls one of the
 * native request* methods, sets an LED, or shows a dialog or notification. State shared across
 * methods includes mRegisteredProtocols (which drives the no-registration notification),
 * ipConflict (which changes the persistent Ethernet notification) and the background-import flag.
 * Every delayed and UI step is posted to mHandler: a one-time SIP and Ethernet sync after 10 s,
 * then an Ethernet notification refresh every 30 s.
 */
package com.telvivik.mtservice;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RecoverySystem;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.IWindowManager;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.internal.widget.LockPatternUtils;
import com.telvivik.config.ConfigManager;
import com.telvivik.config.SipManager;
import com.telvivik.mtservice.broadsoft.BroadsoftAgentPolicy;
import com.telvivik.mtservice.manager.ASUpdateInfo;
import com.telvivik.mtservice.tr069.TR069Manager;
import com.telvivik.mtservice.tr069.TR069State;
import com.telvivik.mtservice.ui.HotDeskActivity;
import com.telvivik.mtservice.update.AutoProvisionUserInputDialog;
import com.telvivik.mtservice.update.UpdateNotification;
import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mtservice.utils.KeyCodeMap;
import com.telvivik.mtservice.utils.SipMessageManager;
import com.telvivik.mtservice.utils.TimeZoneUpdateUtils;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

/**
 * Implements MDnsManager.MDnsListener so that onEventMDnsDiscoverServices can pass this object to
 * the mDNS manager, whose results then come back through onEvent and go to native code.
 */
public class ASApp implements MDnsManager.MDnsListener {
	private static final String TAG = "ASApp";
	private static final boolean DEBUG = true;

	/**
	 * Static, so each new ASApp replaces the context for every instance. Each broadcast, service
	 * start, system-service lookup and ASApplication cast in this class goes through it.
	 */
	private static Context mContext;
	private int acsAuthErrorCount = 0;

	/**
	 * Last IP-conflict status from onEventNetworkIpConflict. Only "1" changes the Ethernet
	 * notification, and then only when the saved Ethernet mode is not DHCP.
	 */
	private String ipConflict = "0";
	private MWIManagerService mMWIManager;
	private BluetoothNotifier mBluetoothNotifier;
	private Dialog mBluetoothDonglePlugDialog;
	private Dialog mNewFirmwareDialog;
	/**
	 * Protocol names currently counted as registered. A HashSet, so repeated adds for one protocol
	 * collapse. An empty set makes CallNotifications show the no-registration notice, and any
	 * entry cancels it.
	 */
	private HashSet<String> mRegisteredProtocols = new HashSet<String>();
	private int mDndSettingsValue;
	/**
	 * Created during field initialisation, so it binds to the looper of the thread that constructs
	 * ASApp. Every posted runnable and dialog in this class runs on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set only by onEventRebootCompleted and read through isRebootCompleted. It starts false, and
	 * the constructor sets it false again.
	 */
	private boolean mIsRebootCompleted = false;
	/**
	 * True while a background contact import is running, from ACTION_CONTACT_UPDATE_START to
	 * ACTION_EVENT_CONTACT_UPDATE_COMPELETE. Its value goes to
	 * UpdateNotification.setPendingReboot, both here and before an upgrade file is handled in
	 * onEventUpgrade.
	 */
	private boolean mImportContactBackground = false;
	private UpdateNotification mUpdateNotification;
	private LockPatternUtils mLockPatternUtils;

	private static final String DEBUG_MODE_NAME = "com.telvivik.debugmode.DebugModeService";
	
	public static final String RIL_TELECOM_CONN_STATE = "ril.telecom.conn.state";
	public static final String RIL_TELECOM_AUTH_STATE = "ril.telecom.auth.state";
	public static final String RIL_TELECOM_FIRMWARE_STATE = "ril.telecom.firmware.state";
	public static final String RIL_TELECOM_ACS_STATE = "ril.telecom.acs.state";

	public static final String RIL_TELECOM_CURRENT_STATE = "ril.telecom.current.state";
	public static final String PROP_CONTACT_UPDATING = "sys.contact.updating";
	public static final String TR069_STATE_IDLE = "idle";
	public static final String TR069_STATE_CONN_FAIL = "conn_fail";
	public static final String TR069_STATE_CPE_FAIL = "cpe_fail";
	public static final String TR069_STATE_AUTH_FAIL = "auth_fail";
	public static final String TR069_STATE_ACS_OK = "acs_ok";

	public static final String TR069_PARAM_STATUS = "status";
	public static final String TR069_STATUS_CANCEL = "cancel";
	public static final String TR069_STATUS_FAIL = "fail";
	public static final String TR069_STATUS_OK = "ok";
	public static final String TR069_PARAM_USER = "user";
	public static final String TR069_PARAM_PASSWORD = "passwd";
	public static final String TR069_PARAM_REASON = "reason";
	public static final String TR069_STATUS_TRIFAILED = "tri-failed";
	public static final String TR069_STATUS_NULL = "null";
	public static final String TR069_STATUS_TIMEOUT = "timeout";
	public static final String TR069_STATUS_SAVE = "save";
	public static final String TR069_STATUS_NEW = "new";
	public static final String TR069_STATUS_INVALID = "invalid";
	public static final String TR069_STATUS_DUPLICATED = "duplicated";
	public static final String TR069_STATUS_MODIFY = "modify";
	public static final String TR069_STATUS_DISCONNECTED = "disconnected";

	public static final String ACS_CONN_TAG = "conn";
	public static final String ACS_NOT_ACCESS = "not_access";
	public static final String ACS_IS_ACCESS = "is_access";
	public static final String ACS_HAS_ACCESS = "has_access";
	public static final String ACS_AUTH_TAG = "auth";
	public static final String ACS_FIRMWARE_TAG = "firmware";

	/**
	 * Command codes 17 to 22 lie between the event codes below, so each number in 0..26 stands for
	 * at most one constant.
	 */
	public static final int ACS_CMD_AUTH_MODIFY = 17;
	public static final int ACS_CMD_AUTH_OK = 18;
	public static final int ACS_CMD_AUTH_CANCEL = 19;
	public static final int ACS_CMD_FIREWARE_DOWNLOAD = 20;
	public static final int ACS_CMD_FIREWARE_IGNORE = 21;
	public static final int ACS_CMD_AUTH_TIMEOUT = 22;
	
	public static final int ACS_EVT_NONE = 0;
	public static final int ACS_EVT_ADDR = 1;
	public static final int ACS_EVT_CONN_OK = 2;
	public static final int ACS_EVT_CONN_FAIL = 3;
	public static final int ACS_EVT_CONN_INVALID = 4;
	public static final int ACS_EVT_CONN_DISCONNECTED = 5;
	public static final int ACS_EVT_AUTH = 7;
	public static final int ACS_EVT_AUTH_OK = 8;
	public static final int ACS_EVT_AUTH_FAIL = 9;
	public static final int ACS_EVT_AUTH_FAIL_THREE = 10;
	public static final int ACS_EVT_AUTH_MODIFY_OK = 11;
	public static final int ACS_EVT_AUTH_MODIFY_FAIL = 12;
	public static final int ACS_EVT_FIREWARE_NEW = 14;
	public static final int ACS_EVT_FIREWARE_OK = 15;
	public static final int ACS_EVT_FIREWARE_FAIL = 16;
	public static final int ACS_EVT_CFG_OK = 23;
	public static final int ACS_EVT_CFG_FAIL = 24;

	public static final int ACS_EVT_CPE_DUPLICATED = 25;
	public static final int ACS_EVT_REQUEST_REAUTH = 26;
	/**
	 * Equals the largest event code, ACS_EVT_REQUEST_REAUTH.
	 */
	public static final int ACS_MAX = 26;

	public static final String EXTRA_ACS_STATUS = "status";
	public static final String EXTRA_ACS_REASON = "reason";
	public static final String EXTRA_ACS_USER = "user";
	public static final String EXTRA_ACS_PASSWORD = "passwd";

	public static final String CATEGORY_BROADEVT = "com.broadcom.bavs.intent.category.BROADEVT";
	public static final String ACTION_EVENT_FUNCTION_KEY_STATUS = "com.telvivik.mtservice.EVENT.FUNCTION_KEY_STATUS";
	public static final String ACTION_EVENT_UPGRADE = "com.telvivik.mtservice.intent.action.EVT_UPDATE";
	public static final String ACTION_REQUEST_UPGRADE = "com.telvivik.mtservice.intent.action.REQUEST_UPDATE";
	/**
	 * Notification slot for the firmware-upgrade notice. Notification ids used here are 8
	 * (Ethernet), 11 (upgrade) and 12 (Bluetooth dongle), so the three notifications never replace
	 * each other.
	 */
	public static final int UPGRADE_NOTIFICATION_ID = 11;

	public static final String ACTION_SET_RIL_PROPERTIES = "com.android.phone.RilPropertiesReceiver.action.RIL_PROPERTIES_SET";

	public static final String ACTION_EVENT_RESET_DATA = "com.broadcom.bavs.intent.action.EVT_RESET_DATA";

	public static final String ACTION_EVENT_PPPOE_STATE_CHANGED = "com.telvivik.pppoe.EVENT.STATE_CHANGED";
	public static final String ACTION_EVENT_PPPOE_STATUS_CHANGED = "com.broadcom.bavs.intent.action.EVT_PPPOE_STATE";
	public static final String ACTION_REQUEST_PPPOE_CONNECTED = "com.telvivik.pppoe.ACTION.CONNECT";
	public static final String ACTION_REQUEST_PPPOE = "com.telvivik.pppoe.intent.action.REQUEST_PPPOE";
	public static final String ACTION_EVENT_PPPOE_ERROR = "com.telvivik.pppoe.EVENT.ERROR";

	public static final String ACTION_EVETN_RECEIVE_NEWS = "com.telvivik.news.EVENT.RECEIVE_NEWS";
	public static final String ACTION_REQUEST_REPORT_NEWS = "com.telvivik.news.ACTION.REPORT_NEWS";
	public static final String ACTION_REQUEST_AD_PLAY = "com.telvivik.news.ACTION.AD_PLAY";

	public static final String ACTION_EVENT_AD_VIDEO_START = "com.broadcom.bavs.intent.action.EVT_LOCAL_VIDEO_START";
	public static final String ACTION_EVENT_ACTION_PLAN_VIDEO = "com.telvivik.mtservice.action.ACTION_PLAN_VIDEO";

	public static final String ACTION_EVENT_RECEIVE_MSG = "com.telvivik.sms.EVENT.RECEIVE_MSG";
	public static final String ACTION_REQUEST_SEND_MSG = "com.telvivik.sms.ACTION.SEND_MSG";
	public static final String ACTION_EVENT_SMS = "com.broadcom.bavs.intent.action.CMD_SMS";
	public static final String ACTION_EVENT_NEWS = "com.broadcom.bavs.intent.action.CMD_NEWS";
	public static final String ACTION_EVENT_NEWS_NOTIFY = "com.broadcom.bavs.intent.action.EVT_NEWS";

	public static final String ACTION_EVENT_BLFLIST_CHANGED = "com.android.app.memorykey.action.ACTION_BLFLIST_CHANGED";
	public static final String ACTION_EVENT_SUBSCRIBED_CHANGED = "com.android.app.memorykey.action.ACTION_PRESENCE_SUBSCRIBED";

	public static final String ACTION_EVENT_MWI = "com.broadcom.bavs.intent.action.CMD_MWI";
    private static final String PACKAGE_NAME = "com.telvivik.debugmode";
	public static final String ACTION_DEBUG_MODE_STATE = "com.telvivik.debugmode.DEBUG_MODE_STATE";
	
	public static final String ACTION_EVENT_MWI_NOTIFY = "com.broadcom.bavs.intent.action.EVT_MWI";
	public static final String ACTION_EVENT_AP_USER_PASSWD = "com.broadcom.bavs.intent.action.EVT_USER_PASSWD";
	public static final String ACTION_EVENT_AP_FILE = "com.broadcom.bavs.intent.action.EVT_AP_FILE";
	public static final String ACTION_EVENT_REGISTER_CHANGED = "com.telvivik.system.EVENT.REG_STATUS_CHANGED";
	public static final String ACTION_EVENT_CHANGED = "com.telvivik.system.EVENT.BLFLIST_CHANGED";
	public static final String ACTION_EVENT_PRESENCE = "com.telvivik.system.EVENT.PRESENCE";
	public static final String ACTION_EVENT_ACS_ADDR = "com.broadcom.bavs.intent.action.EVT_ACS_ADDR";
	public static final String ACTION_EVENT_ACS_CONN_RESULT = "com.broadcom.bavs.intent.action.EVT_ACS_CONN_RESULT";

	public static final String ACTION_EVENT_ACS_AUTH_RESULT = "com.broadcom.bavs.intent.action.EVT_ACS_AUTH_RESULT";
	public static final String ACTION_EVENT_ACS_FIREWARE = "com.broadcom.bavs.intent.action.EVT_ACS_FIREWARE";
	public static final String ACTION_EVENT_ACS_AUTH = "com.broadcom.bavs.intent.action.EVT_ACS_AUTH";
	public static final String ACTION_EVENT_SIP_REGISTER = "com.broadcom.bavs.intent.action.EVT_REGISTER";
	public static final String ACTION_EVENT_CONTACT_EXPORT_COMPELETE = "com.telvivik.exportmanager.EXPORT_COMPELETE";
	public static final String ACTION_EVENT_CONTACT_UPDATE_COMPELETE = "com.telvivik.exportmanager.IMPORT_COMPELETE";
	public static final String ACTION_CONTACT_UPDATE_START = "com.telvivik.exportmanager.IMPORT_START";
	public static final String ACTION_CONTACTS_NETPHONEBOOK = "com.android.contacts.activities.NetPhoneBookFragment";

	public static final String ACTION_REQUEST_RECORD = "com.telvivik.system.ACTION.RECORD";
	public static final String ACTION_EVENT_RECORD = "com.telvivik.system.ACTION.EVENT_RECORD";

	public static final String ACTION_REQUEST_FACTORY_RESET = "com.telvivik.system.ACTION.FACTORY_RESET";
	public static final String ACTION_REQUEST_UPDATE = "com.telvivik.system.ACTION.UPDATE";
	public static final String ACTION_REQUEST_AUTOPROVISION_FILE = "com.telvivik.system.ACTION.AUTOPROVISION_FILE";
	public static final String ACTION_REQUEST_AUTOPROVISION_ACCOUNT = "com.telvivik.system.ACTION.AUTOPROVISION_ACCOUNT";
	public static final String ACTION_REQUEST_SET_SUBSCRIBED = "com.telvivik.memorykey.ACTION.SET_SUBSCRIBED";
	public static final String ACTION_REQUEST_ACS_AUTH = "com.telvivik.tr069.ACTION.AUTH";
	public static final String ACTION_REQUEST_FIRMWARE_DOWNLOAD = "com.telvivik.tr069.ACTION.FIRMWARE_DOWNLOAD";
	/**
	 * Positional extras whose meaning depends on the action. A received-SMS broadcast puts the
	 * protocol in PARAM1 and the name in PARAM2, while a send request carries an int id in PARAM1
	 * and the protocol in PARAM2.
	 */
	public static final String EXTRA_PARAM1 = "PARAM1";
	public static final String EXTRA_PARAM2 = "PARAM2";
	public static final String EXTRA_PARAM3 = "PARAM3";
	public static final String EXTRA_PARAM4 = "PARAM4";
	public static final String EXTRA_PARAM5 = "PARAM5";

	public static final String ACTION_EVENT_NETWORK_CHANGED = "com.telvivik.system.EVENT.NETWORK_CHANGED";
	/**
	 * Passed as true to each settings screen opened from a function key.
	 */
	private static final String EXTRA_SETTINGS_CANCEL_WHEN_SAVE = "cancel_when_save";

	public static final String EXTRA_ID = "id";
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_NUMBER = "number";
	public static final String EXTRA_PROTOCOL = "protocol";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_MODE = "mode";


	/**
	 * Construction order matters. Helper objects are created first, then requestInitASApp starts
	 * the native side before the agent policy gets a reference to this object. The SIP and
	 * Ethernet snapshot is delayed 10 s, and the periodic refresher first runs after 30 s.
	 */
	public ASApp(Context context) {
		mContext = context;
		mIsRebootCompleted = false;

		mUpdateNotification = new UpdateNotification(mContext);
		mLockPatternUtils = new LockPatternUtils(mContext);
		mMWIManager = MWIManagerService.getInstance(context);

		requestInitASApp();
		BroadsoftAgentPolicy.init(this);
		mBluetoothNotifier = new BluetoothNotifier(mContext);
		
		// One-time sync after 10 s. It builds mRegisteredProtocols from SipManager and posts the
		// first Ethernet notification, so the status bar reflects the state at startup before any
		// change event arrives.
		mHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				initSipRegisterStatus();
				notifyEthernetConnectivity();
			}
			
		}, 10 * 1000);

		// Starts the self-rescheduling Ethernet refresher. Its first run is 30 s after
		// construction.
		mHandler.postDelayed(mEthernetInfoRefresher, 30 * 1000);
		
	}
	/**
	 * Hands a send-result code for message id back to the ASApplication's SipMessageManager. The
	 * cast assumes the application context is an ASApplication.
	 */
	public void onEventSendSmsResult(int id, String result) {
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		app.getSipMessageManager().sendTextResult(id, result);
	}

	public void onEventReceiveSms(String protocol, String number, String name,
			String text) {
		// Receivers must hold SipMessageManager.PERMISSION_RECEIVE_MSG. The extras do not follow
		// the argument order: name goes in PARAM2 and number in PARAM3.
		Intent intent = new Intent(ACTION_EVENT_SMS);
		intent.putExtra(EXTRA_PARAM1, protocol);
		intent.putExtra(EXTRA_PARAM2, name);
		intent.putExtra(EXTRA_PARAM3, number);
		intent.putExtra(EXTRA_PARAM4, text);
		mContext.sendBroadcast(intent, SipMessageManager.PERMISSION_RECEIVE_MSG);

		Log.i(TAG, "onEventReceiveSms()" + " protocol = " + protocol
				+ " | number = " + number + " | name = " + name + " | text = "
				+ text);

		ASApplication app = (ASApplication) mContext.getApplicationContext();
		// The message is also stored through SipMessageManager after the broadcast, so both
		// listeners and the message store see every received SMS.
		app.getSipMessageManager().receivedMessage(protocol, number, name, text);
	}

	public void onEventReceiveNews(String protocol, String number, String name,
			String filePath) {
		// Same extras layout as the SMS broadcast, with a file path in PARAM4 in place of text,
		// but sent without a permission.
		Intent intent = new Intent(ACTION_EVENT_NEWS);
		intent.putExtra(EXTRA_PARAM1, protocol);
		intent.putExtra(EXTRA_PARAM2, name);
		intent.putExtra(EXTRA_PARAM3, number);
		intent.putExtra(EXTRA_PARAM4, filePath);
		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventReceiveNews() protocol = " + protocol
				+ " |number = " + number + " |name = " + name + " |filePath = "
				+ filePath);
	}

	/**
	 * Rebroadcasts the native PPPoE status string under CATEGORY_BROADEVT in PARAM1.
	 */
	public void onEventPPPoEConnectionChanged(String status) {
		Intent intent = new Intent(ACTION_EVENT_PPPOE_STATUS_CHANGED);
		intent.addCategory(CATEGORY_BROADEVT);
		intent.putExtra(EXTRA_PARAM1, status);
		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventPPPoEConnectionChanged() status = " + status);
	}

	/**
	 * Uses the same action, category and extra as onEventPPPoEConnectionChanged, so receivers can
	 * tell the two apart only by the status value.
	 */
	public void onEventPPPoEUsernameNonexistent(String status) {
		Intent intent = new Intent(ACTION_EVENT_PPPOE_STATUS_CHANGED);
		intent.addCategory(CATEGORY_BROADEVT);
		intent.putExtra(EXTRA_PARAM1, status);
		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventPPPoEUsernameNonexistent() status = " + status);

	}

	/**
	 * Reports reset-data progress as a status string under CATEGORY_BROADEVT.
	 */
	public void onEventResetDataStateChanged(String status) {
		Intent intent = new Intent(ACTION_EVENT_RESET_DATA);
		intent.addCategory(CATEGORY_BROADEVT);
		intent.putExtra(EXTRA_PARAM1, status);
		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventResetDataStateChanged() status = " + status);
	}

	/**
	 * Handles one upgrade step, then always broadcasts the full step as an ASUpdateInfo.
	 * processCommand reads that broadcast back under ACTION_EVENT_UPGRADE to decide whether to
	 * offer a new firmware.
	 */
	public void onEventUpgrade(int subType, int event, int status,
			int fileType, String version, String file, String url) {
		Log.i(TAG, "onEventUpgrade: subType=" + ASUpdateInfo.updateSubTypeString(subType) 
				+ ", event=" + ASUpdateInfo.updateEventString(event) 
				+ ", status=" + ASUpdateInfo.updateStatusString(status)
				+ ", fileType=" + ASUpdateInfo.updateFileTypeString(fileType) 
				+ ", version=" + version
				+ ", file=" + file
				+ ", url=" + url);
		
		// Local action happens only for event 4 with status 2. A non-empty url takes priority and
		// is passed to native with force "true". Otherwise the file is dispatched by fileType: 6,
		// 3 or 1. Example: url empty, file "/sdcard/c.xml", fileType 3, subType 2 starts the
		// import service with mode "AP". Any other fileType only updates the pending-reboot flag.
		if (4 == event && 2 == status) {
			if(!TextUtils.isEmpty(url)) {
				requestNewFirmwareUpgrade(url, "true");
			} else if (!TextUtils.isEmpty(file)) {
				// Tells UpdateNotification whether a background contact import is still running
				// before any upgrade notification is raised.
				mUpdateNotification.setPendingReboot(mImportContactBackground);
				if (6 == fileType) {
					mUpdateNotification.notifyUpgradeMmiset();
				} else if (3 == fileType) {
					Intent importIntent = new Intent(
							"com.telvivik.exportmanager.IMPORT_CONTACT");
					importIntent.setPackage("com.telvivik.exportmanager");
					importIntent.putExtra("file", file);
					if (2 == subType) {
						importIntent.putExtra("mode", "AP");
					}
					mContext.startService(importIntent);
				} else if (1 == fileType) {
					mUpdateNotification.notifyUpgradeFirmware(file);
				}
			}
		}
		
		// Sent for every event, including ones handled above, so listeners receive each upgrade
		// step whether or not this method acted on it.
		Intent intent = new Intent(ACTION_EVENT_UPGRADE);
		ASUpdateInfo updateInfo = new ASUpdateInfo();
		updateInfo.setSubType(subType);
		updateInfo.setEvent(event);
		updateInfo.setStatus(status);
		updateInfo.setFileType(fileType);
		updateInfo.setVersion(version);
		updateInfo.setFile(file);
		updateInfo.setUrl(url);
		intent.putExtra("updateInfo", updateInfo);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Only the exact string "reset" re-applies the stored network config, with force, through
	 * updateEth. null and any other status are ignored.
	 */
	public void onEventNetworkStateChanged(String status) {
		String state = status;
		if (state != null && "reset".equals(state)) {
			updateEth(true);
		}
	}

	/**
	 * The status is stored before anything else, so the notification refresh at the end already
	 * sees the new conflict state. Only "1" posts the warning dialog, and both of its buttons just
	 * dismiss it.
	 */
	public void onEventNetworkIpConflict(String status) {
		Log.i(TAG, "onEventNetworkIpConflict status = " + status);
		ipConflict = status;
		if ("1".equals(status)) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage(mContext
							.getString(R.string.network_ip_conflict));
					builder.setNegativeButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					builder.setPositiveButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					Dialog conflictDialog = builder.create();
					// TYPE_PHONE gives the dialog a system window. A dialog created from a
					// non-Activity context cannot show otherwise.
					conflictDialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_PHONE);
					conflictDialog.show();
				}
			});
		}

		notifyEthernetConnectivity();
	}

	/**
	 * The raw status is broadcast to all users at once. A status of "200" also tells
	 * MWIManagerService about the line. The registered set is updated 1 s later on mHandler.
	 */
	public void onEventSipRegisterStateChanged(final String protocol, final String status) {
			Intent intent = new Intent(ACTION_EVENT_SIP_REGISTER);
			intent.addCategory(CATEGORY_BROADEVT);
			intent.putExtra(EXTRA_PARAM1, protocol);
			intent.putExtra(EXTRA_PARAM2, status);
			mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
			if ("200".equals(status)) {
				MWIManagerService.getInstance(mContext).onLineDisabled(protocol);
			}
			Log.i(TAG, "onEventSipRegisterStateChanged() protocol = " + protocol
					+ " |status = " + status);
			
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// A protocol counts as registered only if the status is "200" and its "Enable Reg"
				// config is 1. Example: "sip1" reporting "200" while "SIP1 Enable Reg" is 0 is
				// removed, and if no other protocol remains, the no-registration notice is shown.
				if ("200".equals(status) && isSipRegisterEnabled(protocol)) {
					mRegisteredProtocols.add(protocol);
				} else {
					mRegisteredProtocols.remove(protocol);
				}
				CallNotifications callNotify = CallNotifications
						.getInstance(mContext);
				if (mRegisteredProtocols.isEmpty()) {
					callNotify.notifyNoRegistered();
				} else {
					callNotify.cancelNoRegisteredNotify();
				}
			}
		}, 1000);
	}
	
	/**
	 * Refreshes the Ethernet notification every 30 s. removeCallbacks before re-posting keeps at
	 * most one pending copy, even if the runnable is also run or posted elsewhere.
	 */
	private Runnable mEthernetInfoRefresher = new Runnable() {
		@Override
		public void run() {
			notifyEthernetConnectivity();
			
			mHandler.removeCallbacks(mEthernetInfoRefresher);
			mHandler.postDelayed(mEthernetInfoRefresher, 30 * 1000);
		}
	};
	
	private void initSipRegisterStatus() {
		SipManager sm = SipManager.getInstance();
		
		int count = sm.getSipLineCount();
		for (int i = 1; i <= count; i++) {
			int status = sm.getRegisterStatus(i);
			String protocol = sm.getProtocolFromLine(i);
			if (status == 200) {
				mRegisteredProtocols.add(protocol);
			} else {
				mRegisteredProtocols.remove(protocol);
			}
		}
		
		CallNotifications callNotify = CallNotifications.getInstance(mContext);
		if (mRegisteredProtocols.isEmpty()) {
			callNotify.notifyNoRegistered();
		} else {
			callNotify.cancelNoRegisteredNotify();
		}
	}
	
	/**
	 * Builds the config item name from the protocol, for example "sip2" becomes "SIP2 Enable Reg".
	 * Locale.ROOT keeps the upper-casing independent of the device language. Only the value 1
	 * counts as enabled.
	 */
	private boolean isSipRegisterEnabled(String protocol) {
		ConfigManager cm = ConfigManager.getInstance();
		String item = protocol.toUpperCase(Locale.ROOT) + " Enable Reg";
		int enabled = cm.getIntConfig("SIP CONFIG MODULE", "SIP Line List", item);
		boolean ret = enabled == 1 ? true : false;
		Log.i(TAG, "isSipRegisterEnabled item = " + item + ", enabled = " + ret);
		return ret;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
	 * Activity. The action string tells AutoProvisionUserInputDialog to ask for a file name.
	 */
	public void onEventApInputFileName() {
		Intent intent = new Intent(mContext, AutoProvisionUserInputDialog.class);
		intent.setAction("com.telvivik.mtservice.AutoProvisionUserInputDialog.action.INPUT_FILENAME");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		Log.i(TAG, "onEventApInputFileName()");
	}

	/**
	 * Opens the same dialog activity, with the action for entering a username.
	 */
	public void onEventApInputUsername() {
		Intent intent = new Intent(mContext, AutoProvisionUserInputDialog.class);
		intent.setAction("com.telvivik.mtservice.AutoProvisionUserInputDialog.action.INPUT_USERNAME");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		Log.i(TAG, "onEventApInputUsername()");
	}

	/**
	 * Broadcasts "start" under CATEGORY_BROADEVT so that the ad-video player begins playback.
	 */
	public void onEventStartPlayAds() {
		Intent intent = new Intent(ACTION_EVENT_AD_VIDEO_START);
		intent.addCategory(CATEGORY_BROADEVT);
		intent.putExtra(EXTRA_PARAM1, "start");
		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventStartPlayAds()");
	}

	/**
	 * Like every TR-069 forwarder below, it fetches the manager from the ASApplication each time
	 * and drops the event if the manager is null.
	 */
	public void onEventAcsAddressError() {
		TR069Manager tr069 = getTR069Manager();
		if (tr069 != null) {
			tr069.onResultConnectionServerEmpty();
		}
	}

	/**
	 * A null status is dropped before the manager is looked up. errCode is passed on as given.
	 */
	public void onEventAcsConnectionStateChanged(String status, String errCode) {
		Log.i(TAG, "onEventAcsConnectionStateChanged status = " + status
				+ ", code = " + errCode);
		if (status != null) {
			TR069Manager tr069 = getTR069Manager();
			if (tr069 != null) {
				tr069.onResultConnection(status, errCode);
			}
		}
	}

	/**
	 * Passes the credentials and status of an ACS authentication request to TR069Manager.
	 */
	public void onEventAcsAuthRequest(String username, String passwd,
			String status) {
		TR069Manager tr069 = getTR069Manager();
		if (tr069 != null) {
			tr069.onRequestAuthentication(username, passwd, status);
		}
	}

	/**
	 * Passes the ACS authentication result to TR069Manager.
	 */
	public void onEventAcsAuthStateChanged(String status, String reason,
			String code) {
		TR069Manager tr069 = getTR069Manager();
		if (tr069 != null) {
			tr069.onResultAuthentication(status, reason, code);
		}
	}

	/**
	 * Passes the ACS configuration state to TR069Manager.
	 */
	public void onEventAcsConfigStateChanged(String status) {
		TR069Manager tr069 = getTR069Manager();
		if (tr069 != null) {
			tr069.onConfigStateChanged(status);
		}
	}

	/**
	 * Only the exact status "new" starts a download request. Any other value, including null
	 * (TextUtils.equals accepts null), is treated as a download result.
	 */
	public void onEventAcsFirmwareStateChanged(String status) {
		TR069Manager tr069 = getTR069Manager();
		if (TextUtils.equals(status, TR069_STATUS_NEW) && tr069 != null) {
			tr069.onRequestFimwareDownload(status);
		} else {
			if (tr069 != null) {
				tr069.onResultFirmwareDownload(status);
			}
		}
	}

	/**
	 * Acts only on "ok", ignoring case. The PPPoE broadcast with CONNECT_MODE 0 is sent before the
	 * wipe so the settings side can switch PPPoE off first. rebootWipeUserData reboots into
	 * recovery, and an IOException from it is only logged.
	 */
	public void onEventAcsFactoryReset(String status) {
		Log.i(TAG, "onEventAcsFactoryReset status = " + status);
		if ("ok".equalsIgnoreCase(status)) {
			try {
				Intent intent = new Intent();
				intent.setAction("com.android.settings.PPPoE.SET");
				intent.putExtra("CONNECT_MODE", 0);
				mContext.sendBroadcast(intent);
				RecoverySystem.rebootWipeUserData(mContext);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Acts only on "ok", ignoring case, by starting the platform REBOOT activity with NEW_TASK.
	 */
	public void onEventAcsReboot(String status) {
		Log.i(TAG, "onEventAcsReboot status = " + status);
		if ("ok".equalsIgnoreCase(status)) {

			Intent i = new Intent("android.intent.action.REBOOT");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		}
	}
	
	/**
	 * "failed" raises a join-failure notification for the index, host and port. "success" or
	 * "clear" cancels the notification for that index. Any other status is only logged.
	 */
	public void onEventMcastJoin(String status, int index, String host, int port) {
		Log.i(TAG, "onEventMcastJoin status=" + status + ",index=" + index
				+ ",host=" + host + ",port=" + port);
		MCastNotification mcastNotify = MCastNotification
				.getInstance(mContext);
		if ("failed".equalsIgnoreCase(status)) {
			mcastNotify.notifyMcastJoinFailed(index, host, port);
		} else if ("success".equalsIgnoreCase(status)
				|| "clear".equalsIgnoreCase(status)) {
			mcastNotify.cancelMcastJoinFailed(index);
		}
	}

	/**
	 * Rebroadcasts a function key's state with upper-case extra keys. The log tag text differs
	 * from the method name.
	 */
	public void onEventFunctionKeyStatusChanged(int index, int type, int mode,
			String number, String protocol, int status) {
		Intent intent = new Intent(ACTION_EVENT_FUNCTION_KEY_STATUS);
		intent.putExtra("INDEX", index);
		intent.putExtra("TYPE", type);
		intent.putExtra("MODE", mode);
		intent.putExtra("NUMBER", number);
		intent.putExtra("PROTOCOL", protocol);
		intent.putExtra("STATUS", status);
		mContext.sendBroadcast(intent);
		
		Log.i(TAG, "onEventPresenceSubscribed()" + " number = " + number
				+ " |protocol = " + protocol + " |type = " + type
				+ " |index = " + index + " |mode = " + mode
				+ " |status = " + status);
	}

	/**
	 * Maps a function-key value to an action. Values in the key-event group become synthetic key
	 * presses, and other values open an app or settings screen, toggle a setting or call another
	 * component. Unknown values are only logged.
	 */
	public void onEventTelvivikKeyClick(int value, String param) {
		Log.i(TAG, "onEventTelvivikKeyClick value = " + value + " param = "
				+ param);
		switch (value) {
		case 403:
			// param is parsed as the contacts URI, so for value 403 it must be a URI string.
			startContactsAppWithUri(param);
			// falls through: the mapped key event is sent as well
		case 6:
		case 10:
		case 11:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 83:
		case 123:
		case 124:
			// forwarded to the system as key events
			int keyCode = KeyCodeMap.getASKeyCode(value);
			sendKeyEvent(keyCode);
			break;

		// Opens the reboot confirmation screen by action. This case has no
		// ActivityNotFoundException handler.
		case 8:
			Intent rebootIntent = new Intent("com.telvivik.settings.REBOOT");
			rebootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(rebootIntent);
			break;

		case 24:
			startPowerLightSettings(param);
			break;

		case 30:
			startSettings();
			break;

		case 38:
			toggoleDNDSettings(param);
			break;

		case 39:
			startContactsApp(param, "");
			break;

		case 41:
			startCallLogsApp(param);
			break;

		// Values 46 and 47 step the volume up (true) and down (false) through the ASApplication's
		// audio manager.
		case 46:
			ASApplication app1 = (ASApplication) mContext
					.getApplicationContext();
			app1.getASAudioManager().handleVolumeKey(true);
			break;
		case 47:
			ASApplication app2 = (ASApplication) mContext
					.getApplicationContext();
			app2.getASAudioManager().handleVolumeKey(false);
			break;

		case 62:
			startFunctionKeyApp(param);
			break;

		case 82:
			startNotepadApp(param);
			break;

		case 88:
			startForwardSettings(param);
			break;

		case 89:
			startMWIApp(param);
			break;

		// Values 90 and 137 open the same hide-DTMF setting.
		case 90:
		case 137:
			startHideDtmfSettings(param);
			break;

		case 91:
			startAgentSettings(param);
			break;

		case 93:
			startMmsApp(param);
			break;

		// Asks the call module for a call back. param is not used.
		case 99:
			ASApplication app3 = (ASApplication) mContext
					.getApplicationContext();
			app3.getASCall().requestCallBack();
			break;

		case 103:
			startCalendarApp(param);
			break;

		case 107:
			startContactsApp(param, ACTION_CONTACTS_NETPHONEBOOK);
			break;

		// SINGLE_TOP reuses HotDeskActivity if it is already on top, instead of stacking a second
		// copy.
		case 112:
			try {
				Intent localIntent = new Intent(mContext,
						HotDeskActivity.class);
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(localIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		// Locks the screen, or asks for a lock credential if none is set.
		case 130:
			handleLock();
			break;

		case 401:
			startAutoHeadsetSettings();
			break;

		default:
			Log.e(TAG, "unknown function key : " + value);
			break;
		}
	}

	/**
	 * Sends a full key press: ACTION_DOWN and then ACTION_UP with the same timestamps, from the
	 * virtual keyboard device with a keyboard source. Without the up event, the receiver would see
	 * the key as held.
	 */
	private void sendKeyEvent(int keyCode) {
		long now = SystemClock.uptimeMillis();
		KeyEvent event = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode,
				0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
				InputDevice.SOURCE_KEYBOARD);
		injectKeyEvent(event);

		event = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, 0,
				KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
				InputDevice.SOURCE_KEYBOARD);
		injectKeyEvent(event);
	}

	/**
	 * WAIT_FOR_FINISH blocks the calling thread until the event has been dispatched. Injecting
	 * into other apps needs the system INJECT_EVENTS permission.
	 */
	private void injectKeyEvent(KeyEvent event) {
		Log.i(TAG, "injectKeyEvent: " + event);
		InputManager.getInstance().injectInputEvent(event,
				InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH);
	}

	/**
	 * Looks only at the top activity of the most recent task and matches pkgName as a substring.
	 * Example: "contacts" matches "com.android.contacts" as the package. A null or empty pkgName
	 * returns false without querying.
	 */
	public boolean isAppOpened(String pkgName) {
		if (pkgName != null && pkgName.length() != 0) {
			ActivityManager activityManager = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo info = appTask.get(0);
			String shortClassName = info.topActivity.getShortClassName();
			String className = info.topActivity.getClassName();
			String packageName = info.topActivity.getPackageName();
			Log.i(TAG, "short " + shortClassName + " class " + className
					+ " package " + packageName + " pkgName " + pkgName);
			if (packageName.contains(pkgName)
					|| shortClassName.contains(pkgName)
					|| className.contains(pkgName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A non-empty url opens the browser, and pkg and cls are then ignored. Otherwise the explicit
	 * component is started with MAIN, and a missing activity is only logged.
	 */
	public void onEventAppKeyClick(String pkg, String cls, String url) {
		if (!TextUtils.isEmpty(url)) {
			startBrowserApp(url);
		} else {
			try {
				Intent intent = new Intent();
				ComponentName component = new ComponentName(pkg, cls);
				intent.setComponent(component);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction("android.intent.action.MAIN");
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * MDnsListener callback. Each discovered service is passed straight to native code as type,
	 * host and port.
	 */
	@Override
	public void onEvent(int event, String host, int port) {
		Log.d(TAG, "onEvent: event = " + event + " host=" + host + " port="
				+ port);

		requestSetMDnsResult(event, host, port);
	}

	/**
	 * 1 starts discovery with this object as the listener, 0 stops it, and any other value is
	 * logged as unknown.
	 */
	public void onEventMDnsDiscoverServices(int action) {
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		if (action == 1) {
			app.getMDnsManager().discoverServices(this);
		} else if (action == 0) {
			app.getMDnsManager().stopServiceDiscovery();
		} else {
			Log.e(TAG, "onEventMDnsDiscoverServices: Unknown action " + action);
		}
	}

	/**
	 * The action literal equals ACTION_EVENT_ACTION_PLAN_VIDEO. The call direction goes under
	 * "direction" and the URL under "uri".
	 */
	public void onEventActionPlan(int index, String number, int line,
			int callDir, int type, String url) {
		Intent intent = new Intent(
				"com.telvivik.mtservice.action.ACTION_PLAN_VIDEO");
		intent.putExtra("index", index);
		intent.putExtra("number", number);
		intent.putExtra("line", line);
		intent.putExtra("direction", callDir);
		intent.putExtra("type", type);
		intent.putExtra("uri", url);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Returns 1 only when a TR069Manager exists and its state reports talkingValid(). A missing
	 * manager or any other state gives 0.
	 */
	public int getTR069SessionState() {
		Log.i(TAG, "getTR069SessionState()");
		TR069Manager tr069 = getTR069Manager();
		if (tr069 != null) {
			TR069State state = tr069.getTR069State();
			Log.i(TAG, "getTR069SessionState() state = " + state);
			if (state.talkingValid()) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Parses an HTTP-style date, such as "Sun, 06 Nov 1994 08:49:37 GMT", and sets the system
	 * clock only if it differs by at least 60 s. Example: a clock 30 s off is left alone, while
	 * one 90 s off is reset. A date that fails to parse changes nothing.
	 */
	public void onEventSynDate(String date) {
		Log.i(TAG, "onEventSynDate date = " + date);
		long updateTime = 0;
		Date date1;
		try {
			date1 = DateUtils.parseDate(date, new String[] {
					"EEE, dd MMM yyyy HH:mm:ss zzz", });
		} catch (DateParseException e) {
			e.printStackTrace();
			return;
		}
		updateTime = date1.getTime();
		if (Math.abs(updateTime - System.currentTimeMillis()) >= 60 * 1000) {
			Log.i(TAG, "onEventSynDate updateTime = " + updateTime);
			SystemClock.setCurrentTimeMillis(updateTime);
		}
	}
	
	/**
	 * With no lock screen configured, locking would have no effect, so the set-password screen
	 * opens instead. Otherwise the window manager is reached through its binder and locks at once,
	 * and a RemoteException is ignored.
	 */
	private void handleLock() {
		if (mLockPatternUtils.isLockScreenDisabled(UserHandle.myUserId())) {
			Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		} else {
			try {
				IBinder b = ServiceManager.getService(Context.WINDOW_SERVICE);
				IWindowManager wm = IWindowManager.Stub.asInterface(b);
				wm.lockNow(null);
			} catch (RemoteException e) {
			}
		}
	}
	
	/**
	 * Rebroadcasts a presence subscription change, with lower-case extra names, to the memory-key
	 * listeners.
	 */
	public void onEventPresenceSubscribed(String number, String protocol,
			String name, String method, String mode, String status) {
		Intent intent = new Intent(ACTION_EVENT_SUBSCRIBED_CHANGED);
		intent.putExtra("number", number);
		intent.putExtra("protocol", protocol);
		intent.putExtra("name", name);
		intent.putExtra("method", method);
		intent.putExtra("mode", mode);
		intent.putExtra("status", status);
		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventPresenceSubscribed()" + " number = " + number
				+ " |protocol = " + protocol + " |name = " + name
				+ " |method = " + method + " |mode = " + mode + " |status = "
				+ status);
	}

	/**
	 * Rebroadcasts a BLF list entry change using the same lower-case extra names.
	 */
	public void onEventBLFListChanged(String number, String protocol,
			String mode, String status) {
		Intent intent = new Intent(ACTION_EVENT_BLFLIST_CHANGED);
		intent.putExtra("number", number);
		intent.putExtra("protocol", protocol);
		intent.putExtra("status", status);
		intent.putExtra("mode", mode);
		mContext.sendBroadcast(intent);
        Log.i(TAG, "onEventBLFListChanged()" + " number = " + number
                + " |protocol = " + protocol + " |mode = " + mode +" |status = " + status);
    }
	

	/**
	 * Empty or null protocol and message are left out of the broadcast, so receivers see a missing
	 * extra rather than an empty one. MWIManagerService still receives the raw values, null
	 * included.
	 */
	public void onEventMWIChanged(String protocol, String message) {
		Intent intent = new Intent(ACTION_EVENT_MWI);
		if (protocol != null && protocol.length() != 0) {
			intent.putExtra(EXTRA_PARAM1, protocol);
		}

		if (message != null && message.length() != 0) {
			intent.putExtra(EXTRA_PARAM2, message);
		}

		mContext.sendBroadcast(intent);
		Log.i(TAG, "onEventMWIChanged()" + " protocol = " + protocol
				+ " |msg = " + message);

		mMWIManager.onReceiveUISMessage(protocol, message);
	}


	/**
	 * Hands the hotel guest result to the agent policy singleton.
	 */
	public void onEventHotelGuestResult(String protocol, String number,
			String result) {
		BroadsoftAgentPolicy broadsoft = BroadsoftAgentPolicy.getInstance();
		broadsoft.updateHotelGuestResult(protocol, number, result);
	}

	/**
	 * Hands the agent status and reason to the agent policy singleton.
	 */
	public void onEventAgentStatus(String protocol, String status,
			String reason) {
		BroadsoftAgentPolicy broadsoft = BroadsoftAgentPolicy.getInstance();
		broadsoft.updateNormalAgentStatus(protocol, status, reason);
	}

	/**
	 * Only status 1 marks the reboot as completed, and any other value clears the flag.
	 */
	public void onEventRebootCompleted(int status) {
		Log.d(TAG, "onEventRebootCompleted status =" + status);
		if (status == 1) {
			mIsRebootCompleted = true;
		} else {
			mIsRebootCompleted = false;
		}
	}

	public boolean isRebootCompleted() {
		return mIsRebootCompleted;
	}

	/**
	 * Starts the export service in its own package with the requested format. Completion comes
	 * back as ACTION_EVENT_CONTACT_EXPORT_COMPELETE in processCommand.
	 */
	public void onEventPbookExport(String type)
	{
		Intent intent = new Intent("com.telvivik.exportmanager.EXPORT_CONTACT");
		intent.setPackage("com.telvivik.exportmanager");
		intent.putExtra("format", type);
		mContext.startService(intent);
	}

	/**
	 * Tells the ASApplication's ASConfig that native configuration loading finished.
	 */
	public void onEventLoadConfigOk() {
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		ASConfig config = app.getASConfig();
		config.onEventLoadConfigOk();
	}

	/**
	 * offset is in seconds east of GMT. Example: -19800 gives sign "-", hour |−19800/3600| = 5,
	 * min |(−330) % 60| = 30, so "GMT-05:30". abs is needed because Java's division and remainder
	 * keep the sign.
	 */
	public void onEventTimeOffsetUpdate(int offset) {
		String zoneSign = (offset >= 0) ? "+" : "-";
		int hour = Math.abs((offset) / 3600);
		int min = Math.abs((offset) / 60 % 60);
		String timeZoneId = String.format("GMT%s%02d:%02d", zoneSign, hour, min);
		Log.d(TAG, "onEventTimeOffsetUpdate offset=" + offset + ",timeZoneId="
				+ timeZoneId);

		AlarmManager alarm = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		alarm.setTimeZone(timeZoneId);

	}

	/**
	 * TimeZoneUpdateUtils applies the DST rule, offset and zone name.
	 */
	public void onEventTimeZoneUpdate(int dstto, int toffset, String zname) {
		TimeZoneUpdateUtils.updateTimeZone(mContext, dstto, toffset, zname);
	}

	/**
	 * Exactly "1" starts the debug-mode service, and any other value, null included, stops it. The
	 * resulting boolean is broadcast afterwards, so listeners learn the state even when the
	 * service was already in that state.
	 */
	public void onEventDebugModelUpdate(String value) {
		Intent service = new Intent();
		service.setClassName(PACKAGE_NAME, DEBUG_MODE_NAME);
		boolean enableDebugMode = "1".equals(value);
		if (enableDebugMode) {
			mContext.startService(service);
		} else {
			mContext.stopService(service);
		}
		Intent intent = new Intent(ACTION_DEBUG_MODE_STATE);
		intent.putExtra("enableDebugMode", enableDebugMode);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Returns true for handled actions in the first group, and for the four early-return actions
	 * in the last group. Other actions return false even when they act. A null intent leaves
	 * action null, which matches nothing and returns false.
	 */
	public boolean processCommand(Intent intent) {
		boolean ret = true;
		String action = null;
		if (intent != null) {
			action = intent.getAction();
		}
		Log.e(TAG, "processCommand action == " + action);

		// The SMS event action is accepted here with the send-request layout. An int id in PARAM1
		// defaults to -1 when missing.
		if (ACTION_REQUEST_SEND_MSG.equals(action)
				|| ASApp.ACTION_EVENT_SMS.equals(action)) {
			int id = intent.getIntExtra(EXTRA_PARAM1, -1);
			String protocol = intent.getStringExtra(EXTRA_PARAM2);
			String number = intent.getStringExtra(EXTRA_PARAM3);
			String name = intent.getStringExtra(EXTRA_PARAM4);
			String text = intent.getStringExtra(EXTRA_PARAM5);
			requestSendSms(id, protocol, number, name, text);
		} else if (ACTION_REQUEST_REPORT_NEWS.equals(action)) {
			int id = intent.getIntExtra(EXTRA_PARAM1, -1);
			String protocol = intent.getStringExtra(EXTRA_PARAM2);
			String number = intent.getStringExtra(EXTRA_PARAM3);
			String name = intent.getStringExtra(EXTRA_PARAM4);
			String filePath = intent.getStringExtra(EXTRA_PARAM5);
			requestSendNews(id, protocol, number, name, filePath);
		} else if (ACTION_REQUEST_PPPOE_CONNECTED.equals(action)) {
			requestSetPPPoEConnected();
		} else if (ACTION_REQUEST_FACTORY_RESET.equals(action)) {
			requestResetData();
		} else if (ACTION_REQUEST_UPDATE.equals(action)) {
			String mode = intent.getStringExtra(ASApp.EXTRA_PARAM1);
			requestSendUpgradeState(mode);
		} else if (ACTION_REQUEST_AUTOPROVISION_FILE.equals(action)) {
			String apFileName = intent.getStringExtra(ASApp.EXTRA_PARAM1);
			requestSendApFileName(apFileName);
		} else if (ACTION_REQUEST_AUTOPROVISION_ACCOUNT.equals(action)) {
			String apUserName = intent.getStringExtra(ASApp.EXTRA_PARAM1);
			String apPasswd = intent.getStringExtra(ASApp.EXTRA_PARAM2);

			requestSendApUsername(apUserName, apPasswd);
		} else if (ACTION_REQUEST_RECORD.equals(action)) {
			int start = intent.getIntExtra(EXTRA_PARAM2, 0);
			String callId = intent.getStringExtra(EXTRA_PARAM1);
			String file = intent.getStringExtra(EXTRA_PARAM3);
			int rCallId = parseCallId(callId);
			
			int type = ConfigManager.getInstance().getIntConfig(
					"EUI CONFIG MODULE", "Tele Config", "Record Type");
			
			// With Record Type 1, the path is dropped and native code gets a null file.
			if (type == 1) {
				file = null;
			}
			
			// The target file is created in advance, parent directories included. If the
			// directories cannot be made, the method returns true without recording. If
			// createNewFile fails, it is only logged and recording is still requested.
			if(!TextUtils.isEmpty(file)) {
				File f = new File(file);
				if(!f.exists()) {
					File parentFile = f.getParentFile();
					if(!parentFile.exists()) {
						if(!parentFile.mkdirs()) {
							return true;
						}
					}
					try {
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			requestRecord(rCallId, file, start);
		} else if (ACTION_REQUEST_ACS_AUTH.equals(action)) {
			String user = intent.getStringExtra(EXTRA_ACS_USER);
			String password = intent.getStringExtra(EXTRA_ACS_PASSWORD);
			String status = intent.getStringExtra(EXTRA_ACS_STATUS);
			requestSendAcsAuth(user, password, status);
		} else if (ACTION_REQUEST_SET_SUBSCRIBED.equals(action)) {
			// The protocol arrives as an int extra, default 0. The native call takes name before
			// number.
			int protocol = intent.getIntExtra(EXTRA_PROTOCOL, 0);
			String number = intent.getStringExtra(EXTRA_NUMBER);
			String name = intent.getStringExtra(EXTRA_NAME);
			String method = intent.getStringExtra(EXTRA_METHOD);
			String mode = intent.getStringExtra(EXTRA_MODE);
			requestSetSubscribed(protocol, name, number, method, mode);
		} 
		else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			NetworkInfo ni = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			int type = ni.getType();
			Log.d(TAG, "net changed: type=" + type);
			switch (type) {
			case ConnectivityManager.TYPE_ETHERNET:
				boolean isConnected = false;
				NetworkInfo info = ni;
				if (info != null
						&& info.getType() == ConnectivityManager.TYPE_ETHERNET) {
					isConnected = info.isConnected();
				}
				ASLedUtils.getInstance(mContext).setNetworkDisconnectionLed(!isConnected);
				requestIPChanged("eth0", isConnected ? 1 : 0, "");
				notifyEthernetConnectivity();
				break;

			default:
				ret = false;
				break;
			}

		} else {
			// the actions below report false unless they return early
			ret = false;
			if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			} else if (ASApp.ACTION_EVENT_MWI_NOTIFY.equals(action)) {
				// The boolean in PARAM1 sets the MWI LED, default off.
				boolean enable = intent.getBooleanExtra(ASApp.EXTRA_PARAM1, false);
				ASLedUtils.getInstance(mContext).setMWILed(enable);
			} else if (ASApp.ACTION_EVENT_NEWS_NOTIFY.equals(action)) {
				 // The boolean in PARAM1 sets the news LED, default off.
				 boolean enable = intent.getBooleanExtra(ASApp.EXTRA_PARAM1, false);
				 ASLedUtils.getInstance(mContext).setNewsLed(enable);
			} else if ("com.telvivik.mtservice.tr069.action.CHANGE_PASSWORD".equals(action)) {
				TR069Manager tr069 = getTR069Manager();
				if (tr069 != null) {
					tr069.onRequestPasswordChange();
				}
			} else if ("com.telvivik.mtservice.tr069.action.CHECK_FIRMWARE".equals(action)) {
				TR069Manager tr069 = getTR069Manager();
				if (tr069 != null) {
					tr069.onRequestFirmwareCheck();
				}
			} else if (ACTION_EVENT_UPGRADE.equals(action)) {
				ASUpdateInfo updateInfo = intent
						.getParcelableExtra("updateInfo");

				if (updateInfo != null) {
					Log.i(TAG, "ACTION_EVENT_UPGRADE " + updateInfo.toString());

					// The offer appears only for event 1 or 5 with fileType 8, status 2, and both
					// version and url present. The dialog needs call state 0 and a home app on
					// top. Otherwise a notification is posted, so an active call is not
					// interrupted.
					if ((1 == updateInfo.getEvent() || 5 == updateInfo
							.getEvent())
							&& 8 == updateInfo.getFileType()) {
						int state = ((ASApplication) mContext
								.getApplicationContext()).getCallState();
						if (2 == updateInfo.getStatus()
								&& !TextUtils.isEmpty(updateInfo.getVersion())
								&& !TextUtils.isEmpty(updateInfo.getUrl())) {

							if (0 == state && isHome()) {
								showNewFirmwareDialog(updateInfo);
							} else {
								notifyFirmwareUpdate(updateInfo);
							}
						}
					}
				}
			} else if (ACTION_REQUEST_UPGRADE.equals(action)) {
				// Sends the parcelled request to native code, with the event value in the type
				// slot, and clears the upgrade notification.
				ASUpdateInfo updateInfo = intent
						.getParcelableExtra("updateInfo");

				if (updateInfo != null) {
					requestUpgrade(updateInfo.getSubType(), updateInfo.getEvent(),
							updateInfo.getFileType(), updateInfo.getVersion(), updateInfo.getFile(), updateInfo.getUrl());

					cancelNotify(UPGRADE_NOTIFICATION_ID);
				}
			} else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
				// Low and full storage both show StorageWarningDialog, while the OK and not-full
				// actions do nothing.
				new StorageWarningDialog(mContext).show();
			} else if (Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {

			} else if (Intent.ACTION_DEVICE_STORAGE_FULL.equals(action)) {
				new StorageWarningDialog(mContext).show();
			} else if (Intent.ACTION_DEVICE_STORAGE_NOT_FULL.equals(action)) {

			} else if (ACTION_EVENT_CONTACT_EXPORT_COMPELETE.equals(action)) {
				// Passes the exported file name and result string to native code.
				String filename = intent.getStringExtra("filename");
				String status = intent.getStringExtra("result");
				Log.i(TAG, "ACTION_EVENT_CONTACT_EXPORT_COMPELETE filename="
						+ filename + ",result=" + status);
				requestPbookExported(filename, status);
	            return true;
			} else if (ACTION_CONTACT_UPDATE_START.equals(action)) {
	            // Only a background import updates the flag and the pending-reboot state. The
	            // sys.contact.updating property is set to "1" for every import start, and back to
	            // "0" on completion.
	            boolean background = intent.getBooleanExtra("background", false);
	            if (background) {
	                mImportContactBackground = true;
	                mUpdateNotification.setPendingReboot(mImportContactBackground);
	            }
	            Log.i(TAG, "ACTION_CONTACT_UPDATE_START start update contact background:" + background);
	            SystemProperties.set(PROP_CONTACT_UPDATING, "1");
	            return true;
	        } else if (ACTION_EVENT_CONTACT_UPDATE_COMPELETE.equals(action)) {
	            boolean background = intent.getBooleanExtra("background", false);
	            if (background) {
	                mImportContactBackground = false;
	                mUpdateNotification.setPendingReboot(mImportContactBackground);
	            }
	            Log.i(TAG, "ACTION_EVENT_CONTACT_UPDATE_COMPELETE finish update contact background:" + background);
	            SystemProperties.set(PROP_CONTACT_UPDATING, "0");
	            return true;
	        } else if (ACTION_REQUEST_PPPOE.equals(action)) {
				// PARAM1 is the int connect request, default 0.
				int connect = intent.getIntExtra(EXTRA_PARAM1, 0);
				requestPPPoE(connect);
	            return true;
			} else if ("android.net.nsd.STATE_CHANGED".equals(action)) {
	            // NSD state changes go to the ASApplication's MDnsManager.
	            MDnsManager mdnsManager = ((ASApplication) mContext
	                    .getApplicationContext()).getMDnsManager();
	            mdnsManager.handleNsdStateChanged(intent);
	        } else if ("android.bluez.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
				// Adapter state 1 offers Bluetooth settings, as a dialog when idle on the home
				// screen and as a notification otherwise. State 0 dismisses the dialog and cancels
				// the notification. Other values, including the default -1, are ignored.
				int state = intent.getIntExtra("android.bluez.bluetooth.adapter.extra.STATE", -1);
				int status = ((ASApplication) mContext.getApplicationContext())
						.getCallState();
				if (state == 1) {
					if (0 == status && isHome()) {
						showBluetoothDonglePlugDialog();
					} else {
						notifyBluetoothDonglePlug();
					}
				} else if (state == 0) {
					if (mBluetoothDonglePlugDialog != null
							&& mBluetoothDonglePlugDialog.isShowing()) {
						mBluetoothDonglePlugDialog.dismiss();
					}

					cancelNotify(BLUETOOTH_DONGLE_PLUG_NOTIFICATION_ID);
				}
			}
		}
		return ret;
	}
	
	public static final int BLUETOOTH_DONGLE_PLUG_NOTIFICATION_ID = 12;
	/**
	 * A new dialog is built only when none is showing, so repeated plug events never stack
	 * dialogs. OK opens Bluetooth settings and Cancel dismisses.
	 */
	private void showBluetoothDonglePlugDialog() {
		if (mBluetoothDonglePlugDialog == null || !mBluetoothDonglePlugDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(R.string.bluetooth_dongle_plug_message);
			
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent bluetoothSettings = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
					bluetoothSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(bluetoothSettings);
				}
			});
			
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mBluetoothDonglePlugDialog.dismiss();
				}
			});
			
			mBluetoothDonglePlugDialog = builder.create();
			mBluetoothDonglePlugDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
			mBluetoothDonglePlugDialog.show();
		}
	}

	/**
	 * An auto-cancelling notification with sound that opens Bluetooth settings.
	 * FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an existing matching
	 * PendingIntent.
	 */
	private void notifyBluetoothDonglePlug() {
		Intent launchIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent intent = PendingIntent.getActivity(mContext, 0,
				launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notify = new Notification();
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		notify.icon = R.drawable.bluetooth_usb_plug;
		notify.defaults = Notification.DEFAULT_SOUND;
		notify.setLatestEventInfo(mContext,
				mContext.getString(R.string.bluetooth_dongle_plug_message),
				mContext.getString(R.string.bluetooth_dongle_plug_message),
				intent);

		notificationManager.notify(BLUETOOTH_DONGLE_PLUG_NOTIFICATION_ID, notify);
	}
	
	/**
	 * Shown only if no firmware dialog is visible. Ignore sends the same update back to native
	 * code with type 3. View opens the upgrade settings screen with the full ASUpdateInfo
	 * attached.
	 */
	private void showNewFirmwareDialog(final ASUpdateInfo updateInfo) {
		if (mNewFirmwareDialog == null || !mNewFirmwareDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(R.string.auto_upgrade_upgrade_notify_message);
			builder.setMessage(String.format(mContext
					.getString(R.string.auto_upgrade_firmware_version),
					updateInfo.getVersion()));

			builder.setNegativeButton(R.string.auto_upgrade_ignore_button,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							mNewFirmwareDialog.dismiss();
							requestUpgrade(updateInfo.getSubType(),
									3,
									updateInfo.getFileType(), updateInfo.getVersion(),
									updateInfo.getFile(), updateInfo.getUrl());
						}
					});

			builder.setPositiveButton(R.string.auto_upgrade_view_button,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent intent = new Intent();
							ComponentName component = new ComponentName(
									"com.telvivik.settings",
									"com.telvivik.settings.Settings");
							intent.setComponent(component);
							intent.setAction("com.telvivik.settings.MaintainUpgradeServerSettings");
							intent.putExtra("updateInfo",
									updateInfo);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					});

			mNewFirmwareDialog = builder.create();
			mNewFirmwareDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_PHONE);
			mNewFirmwareDialog.show();
		}
	}

	/**
	 * Posts a notification in slot 11 that opens the same upgrade screen the dialog's View button
	 * uses. ACTION_REQUEST_UPGRADE cancels it.
	 */
	private void notifyFirmwareUpdate(ASUpdateInfo updateInfo) {
		Intent intent = new Intent();
		ComponentName component = new ComponentName("com.telvivik.settings",
				"com.telvivik.settings.Settings");
		intent.setComponent(component);
		intent.setAction("com.telvivik.settings.MaintainUpgradeServerSettings");
		intent.putExtra("updateInfo", updateInfo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notify = new Notification();
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		notify.icon = android.R.drawable.stat_notify_sync;
		notify.tickerText = mContext
				.getString(R.string.auto_upgrade_upgrade_notify_message);
		notify.defaults = Notification.DEFAULT_SOUND;
		notify.setLatestEventInfo(mContext, mContext
				.getString(R.string.auto_upgrade_upgrade_notify_message),
				String.format(mContext
						.getString(R.string.auto_upgrade_firmware_version),
						updateInfo.getVersion()), pendingIntent);

		notificationManager.notify(UPGRADE_NOTIFICATION_ID, notify);
	}

	/**
	 * Cancels a notification posted by this class, identified by its id.
	 */
	private void cancelNotify(int id) {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	/**
	 * Lists the package name of every activity that answers MAIN with the HOME category, so isHome
	 * works with any installed launcher.
	 */
	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = mContext.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * True when the top activity of the most recent task belongs to one of those home packages.
	 */
	public boolean isHome() {
		List<String> mHomeList = getHomes();
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appTask = activityManager
				.getRunningTasks(1);
		ActivityManager.RunningTaskInfo info = appTask.get(0);
		return mHomeList.contains(info.topActivity.getPackageName());
	}

	/**
	 * Reads the mode from the saved Ethernet config and compares it with "dhcp", rather than
	 * asking the live interface.
	 */
	private boolean isEthernetDHCP() {
		EthernetManager mEthManager = (EthernetManager) mContext
				.getSystemService("ethernet");
		EthernetDevInfo info = mEthManager.getSavedConfig();
		return "dhcp".equals(info
				.getConnectMode());
	}

	/**
	 * Only EthernetManager state 2 counts as enabled. States 0, 1 and any other value give false.
	 */
	private boolean isEthernetEnabled() {
		EthernetManager mEthManager = (EthernetManager) mContext
				.getSystemService("ethernet");
		int state = mEthManager.getState();
		Log.d(TAG, "eth state = " + state);
		boolean isEnabled = false;
		if (state == 1 || state == 0) {
			isEnabled = false;
		} else if (state == 2) {
			isEnabled = true;
		}
		return isEnabled;
	}

	/**
	 * Uses ConnectivityManager's view of the Ethernet network. A null NetworkInfo counts as not
	 * connected.
	 */
	private boolean isEthernetConnected() {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		boolean isConnected = false;
		if (info != null) {
			isConnected = info.isConnected();
		}
		return isConnected;
	}

	/**
	 * Copies the network fields from ConfigManager into the saved Ethernet config. oldInfo is the
	 * baseline for the non-forced comparison. With no saved config, the method logs and returns.
	 */
	private void updateEth(boolean force) {
		Log.i(TAG, "updateEth");
		EthernetManager mEthManager = (EthernetManager) mContext
				.getSystemService("ethernet");

		EthernetDevInfo oldInfo = mEthManager.getSavedConfig();
		EthernetDevInfo info = mEthManager.getSavedConfig();
		if (info == null) {
			Log.e(TAG, "updateEth: No saved ethernet config.");
			return;
		}

		boolean enableDHCP = ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE", "Net Config", "Enable DHCP") == 1;
		if (enableDHCP) {
			info.setConnectMode("dhcp");
		} else {
			info.setConnectMode("manual");
		}

		String ipAddr = ConfigManager.getInstance().getStringConfig(
				"EUI CONFIG MODULE", "Net Config",
				"WAN IP");
		String netMask = ConfigManager.getInstance().getStringConfig(
				"EUI CONFIG MODULE", "Net Config",
				"WAN Subnet Mask");

		String routAddr = ConfigManager.getInstance().getStringConfig(
				"EUI CONFIG MODULE", "Net Config",
				"WAN Gateway");
		String dnsAddr = ConfigManager.getInstance().getStringConfig(
				"EUI CONFIG MODULE", "Net Config",
				"Primary DNS");

		info.setIpAddress(ipAddr);
		info.setNetMask(netMask);
		info.setRouteAddr(routAddr);
		info.setDnsAddr(dnsAddr);

		String dns2Addr = ConfigManager.getInstance().getStringConfig(
				"EUI CONFIG MODULE", "Net Config",
				"Secondary DNS");
		info.setDns2Addr(dns2Addr);

		int autoDns = ConfigManager.getInstance().getIntConfig(
				"EUI CONFIG MODULE", "Net Config",
				"DHCP Auto DNS");
		boolean dhcpAutoDns = autoDns == 1;
		// When DHCP auto DNS is on, static DNS is turned off (0). Otherwise the configured DNS
		// servers are used (1).
		info.setUseStaticDns(dhcpAutoDns ? 0 : 1);

		// A forced call always pushes the config. Otherwise it is pushed only when equals()
		// reports a difference, which avoids needless interface restarts.
		if (force) {
			mEthManager.updateDevInfo(info);
		} else {
			if (info != null && !info.equals(oldInfo)) {
				mEthManager.updateDevInfo(info);
			}
		}
	}

	/**
	 * Checks in priority order: IP conflict in static mode, then disabled, then disconnected, then
	 * connected. Example: ipConflict "1" with DHCP skips the conflict branch and falls through to
	 * the link checks.
	 */
	private void notifyEthernetConnectivity() {
		boolean isEnabled = isEthernetEnabled();
		boolean isConnected = isEthernetConnected();

		int icon;
		String disStr;
		boolean flag = false;
		
		if ("1".equals(ipConflict) && !isEthernetDHCP()) {
			icon = R.drawable.ethernet_disconnected;
			disStr = mContext.getString(R.string.network_ip_conflict);
		} else if (!isEnabled) {
			icon = R.drawable.ethernet_disabled;
			disStr = mContext
					.getString(R.string.eth_connect_state_disabled);
		} else if (!isConnected) {
			icon = R.drawable.ethernet_disconnected;
			disStr = mContext.getString(R.string.eth_connect_state_disconnected);
		} else {
			icon = R.drawable.ethernet_connected;
			disStr = mContext.getString(R.string.eth_connect_state_connected);
			flag = true;
		}

		String info = getNetworkInfo();

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A disabled interface opens the system Ethernet settings. Otherwise the tap opens the WAN
		// settings screen.
		Intent launchIntent = new Intent();
		if (!isEnabled) {
			ComponentName com = new ComponentName("com.android.settings", "com.android.settings.ethernet.EthernetSettings");
			launchIntent.setComponent(com);
			launchIntent.setAction("android.settings.ETHERNET_SETTINGS");
		} else {
			ComponentName ccom = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			launchIntent.setComponent(ccom);
			launchIntent.setAction("com.telvivik.settings.NetworkWANSettings");
		}
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 1 keeps this PendingIntent apart from the request-code-0 ones used by the
		// other notifications.
		PendingIntent intent = PendingIntent.getActivity(mContext, 1,
				launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notify = new Notification();
		notify.icon = icon;
		// FLAG_NO_CLEAR stops the user from dismissing the notification. The address details
		// appear only when connected.
		notify.flags = Notification.FLAG_NO_CLEAR;
		notify.tickerText = disStr;
		if (flag) {
			notify.setLatestEventInfo(mContext, disStr, info, intent);
		} else {
			notify.setLatestEventInfo(mContext, disStr, "", intent);
		}

		// Slot 8 is reused, so each refresh replaces the previous Ethernet notification in place.
		notificationManager.notify(8, notify);
		Log.d(TAG, "notifyEthernetConnectivity: " + info);
	}

	/**
	 * Rebuilding the notification reloads its strings in the current language.
	 */
	public void updateLanguageNotify() {
		notifyEthernetConnectivity();
	}

	/**
	 * Builds the detail line only when the interface is enabled and eth0 has an IPv4 address, and
	 * returns "" otherwise. DHCP mode reads mask and gateway from system properties, and manual
	 * mode reads them from the saved config. Any other mode keeps its raw name and 0.0.0.0.
	 */
	private String getNetworkInfo() {
		EthernetManager mEthManager = (EthernetManager) mContext
				.getSystemService("ethernet");
		boolean isEnabled = isEthernetEnabled();
		// The connection result is discarded.
		isEthernetConnected();

		String ip = getIpv4Address("eth0");
		String mask = "0.0.0.0";
		String gateway = "0.0.0.0";
		String networkInfo = "";

		if (isEnabled && !TextUtils.isEmpty(ip) && !ip.equalsIgnoreCase("null")) {
			EthernetDevInfo mEthernetDevInfo = mEthManager.getSavedConfig();
			String mode = mEthernetDevInfo.getConnectMode();
			if (mode.equals("dhcp")) {
				mode = mContext.getString(R.string.eth_connect_mode_dhcp);
				mask = SystemProperties.get("dhcp.eth0.mask", "0.0.0.0");
				gateway = SystemProperties.get("dhcp.eth0.gateway", "0.0.0.0");
			} else if (mode.equals("manual")) {
				mode = mContext.getString(R.string.eth_connect_mode_static);
				mask = mEthernetDevInfo.getNetMask();
				gateway = mEthernetDevInfo.getRouteAddr();
			}

			// DNS servers always come from the net.dns1 and net.dns2 properties, whatever the
			// mode, defaulting to 0.0.0.0.
			String dns1 = SystemProperties.get("net.dns1", "0.0.0.0");
			String dns2 = SystemProperties.get("net.dns2", "0.0.0.0");
			networkInfo = mContext.getString(R.string.eth_status_mode) + mode
					+ " " + mContext.getString(R.string.eth_status_ip) + ip
					+ " " + mContext.getString(R.string.eth_status_netmask)
					+ mask + " " + mContext.getString(R.string.eth_status_gw)
					+ gateway + " " + mContext.getString(R.string.eth_status_dns)
					+ dns1 + " " + mContext.getString(R.string.eth_status_dns2)
					+ dns2;
		}

		return networkInfo;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null or non-numeric text, so both give 0.
	 */
	private int parseCallId(String callId) {
		try {
			return Integer.parseInt(callId);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Returns the first IPv4 address of the interface that is not loopback. A missing interface,
	 * no such address, or a SocketException gives "".
	 */
	private String getIpv4Address(String name) {
		try {
			NetworkInterface item;
			item = NetworkInterface.getByName(name);

			if (null != item) {
				Enumeration<InetAddress> enumIpAddr = item.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						String ipStr = inetAddress.getHostAddress().toString();
						Log.d(TAG, "getIpv4Address() " + name + ": ip = "
								+ ipStr);
						return ipStr;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Opens the contacts PeopleActivity. An action is set only when non-empty, so
	 * startContactsApp(param, "") opens the default view.
	 */
	public void startContactsApp(String params, String action) {

		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.android.contacts",
					"com.android.contacts.activities.PeopleActivity");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (!TextUtils.isEmpty(action)) {
				intent.setAction(action);
			}
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the network phone book view of PeopleActivity with params as the data URI.
	 */
	public void startContactsAppWithUri(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.android.contacts",
					"com.android.contacts.activities.PeopleActivity");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction(ACTION_CONTACTS_NETPHONEBOOK);
			intent.setData(Uri.parse(params));
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the contacts app's call log activity.
	 */
	public void startCallLogsApp(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.android.contacts",
					"com.android.contacts.activities.CallLogActivity");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the MWI activity by explicit component with MAIN.
	 */
	public void startMWIApp(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.winline.mwi",
					"com.winline.mwi.MWIActivity");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("android.intent.action.MAIN");
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the message conversation list by explicit component with MAIN.
	 */
	public void startMmsApp(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.android.mms",
					"com.android.mms.ui.ConversationList");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("android.intent.action.MAIN");
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void startMemoryKeyApp(String params) {

	}

	public void startFunctionKeyApp(String params) {
	}

	/**
	 * Opens params as a URI in any app that can browse it. A missing handler is only logged.
	 */
	public void startBrowserApp(String params) {
		try {
			Uri uri = Uri.parse(params);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the DND activity by action alone, so whichever activity declares that action handles
	 * it.
	 */
	public void toggoleDNDSettings(String params) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.telvivik.mtservice.DndActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the general call settings page at the "P1 Enable DND" item.
	 */
	public void startDNDSettings(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			intent.setComponent(component);
			intent.setAction("com.telvivik.settings.CallGeneralSettings");
			intent.putExtra("item", "P1 Enable DND");
			intent.putExtra(EXTRA_SETTINGS_CANCEL_WHEN_SAVE, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the call module's selected line, or the configured default line when it reports 0. The
	 * line's protocol, upper-cased, goes in "tag" so settings open the Always FWD item for that
	 * account.
	 */
	public void startForwardSettings(String params) {
		try {
			ASApplication app = (ASApplication) mContext
					.getApplicationContext();
			int line = app.getASCall().requestGetSelectedLine();
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			intent.setComponent(component);
				intent.setAction("com.telvivik.settings.CallAccountSettings");
				intent.putExtra("item", "Always FWD");
			if (line == 0 ) {
				line = ConfigManager.getInstance().getIntConfig(
						"EUI CONFIG MODULE",
						"Tele Config", "Default Ext Line");
			}
			intent.putExtra("tag",
					SipManager.getInstance().getProtocolFromLine(line)
							.toUpperCase(Locale.ROOT));

			intent.putExtra(EXTRA_SETTINGS_CANCEL_WHEN_SAVE, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the general call settings page at the "P1 Hide DTMF Type" item.
	 */
	public void startHideDtmfSettings(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			intent.setComponent(component);
			intent.setAction("com.telvivik.settings.CallGeneralSettings");
			intent.putExtra("item", "P1 Hide DTMF Type");
			intent.putExtra(EXTRA_SETTINGS_CANCEL_WHEN_SAVE, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the agent settings page.
	 */
	public void startAgentSettings(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			intent.setComponent(component);
			intent.setAction("com.telvivik.settings.AgentSettings");
			intent.putExtra(EXTRA_SETTINGS_CANCEL_WHEN_SAVE, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the power indicator settings page.
	 */
	public void startPowerLightSettings(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			intent.setComponent(component);
			intent.setAction("com.telvivik.settings.DisplayPowerIndicatorSettings");
			intent.putExtra(EXTRA_SETTINGS_CANCEL_WHEN_SAVE, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips "Enable Auto Headset" between 0 and 1 and saves the config. A value other than 0 or 1
	 * is written back unchanged.
	 */
	public void startAutoHeadsetSettings() {
		ConfigManager cm = ConfigManager.getInstance();
		int status = cm.getIntConfig("EUI CONFIG MODULE",
				"Tele Config",
				"Enable Auto Headset");
		Log.i(TAG, "startAutoHeadsetSettings status = " + status);

		switch (status) {
		case 0:
			status = 1;
			break;
		case 1:
			status = 0;
			break;

		default:
			break;
		}
		cm.setConfig("EUI CONFIG MODULE",
				"Tele Config",
				"Enable Auto Headset", status);
		cm.saveConfig(true);

	}

	/**
	 * Opens the notepad activity by explicit component with MAIN.
	 */
	public void startNotepadApp(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.notepad",
					"com.telvivik.notepad.Notepadv3");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("android.intent.action.MAIN");
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the calendar's launch activity by explicit component with MAIN.
	 */
	public void startCalendarApp(String params) {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("android.intent.action.MAIN");
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * BROUGHT_TO_FRONT with NEW_TASK brings an existing launcher task forward. The custom MENU
	 * action tells the launcher which view to show.
	 */
	public void startLauncher() {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.android.launcher",
					"com.android.launcher2.Launcher");
			intent.setComponent(component);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("com.telvivik.mtservice.intent.action.MENU");
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the settings app's main screen.
	 */
	public void startSettings() {
		try {
			Intent intent = new Intent();
			ComponentName component = new ComponentName("com.telvivik.settings",
					"com.telvivik.settings.Settings");
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * May return null. Every caller in this class checks before use.
	 */
	private TR069Manager getTR069Manager() {
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		return app.getTR069Manager();

	}


	/**
	 * Native entry point. The constructor calls it before scheduling any Java-side work.
	 */
	public native void requestInitASApp();

	public native void requestSendPlayAd(String protocol, String state);

	public native void requestSendSms(int id, String protocol, String number,
			String name, String text);

	public native void requestSendNews(int id, String protocol, String number,
			String name, String filePath);

	public native void requestSetPPPoEConnected();

	public native void requestPPPoE(int connect);

	public native void requestResetData();

	public native void requestSendUpgradeState(String mode);

	public native void requestSendApFileName(String filename);

	public native void requestSendApUsername(String username, String passwd);

	public native void requestSetSubscribed(int protocol, String name,
			String number, String method, String mode);

	public native void requestIPChanged(String interfaceName, int status,
			String reason);

	public native void requestRecord(int callId, String filePath, int status);

	public native void requestSendAcsAuth(String username, String password,
			String status);

	public native void requestSetAgentAction(int type, String value);

	public native void requestSetDhcpTimeZoneName(String value);

	/**
	 * type receives either the incoming event value or 3, which the firmware dialog's Ignore
	 * button sends.
	 */
	public native void requestUpgrade(int subType, int type, int fileType,
			String version, String file, String url);
	
	public native void requestNewFirmwareUpgrade(String url, String force);

	public native void requestSystemReboot();

	public native void requestSetFunctionKey(int index, int value,
			String number, String pro, int fwdmode, int mode, int line);

	public native void requestSetFunctionKeyDown(int index);

	public native void requestPbookExported(String path, String status);

	public native void requestFirmwareCheck(String code);

	public native void requestSetHotelAgentAction(int type, String value,
			String pwd, String value2);

	/**
	 * Native call that returns a FunctionKeyStatus for the key at the given index.
	 */
	public native FunctionKeyStatus requestGetFunctionKeyStatus(int index);

	public native void requestStartUSBUpdate(String value);

	public native void requestSetMDnsResult(int type, String name, int port);

	public native void requestSelectModuleReset(String selectConfig);
}
