package com.telvivik.mtservice;

import android.content.Context;
import android.util.Log;

import com.telvivik.mtservice.rpc.IMPFactory;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;
import java.util.regex.Pattern;

import org.acplt.oncrpc.OncRpcException;

/**
 * Holds the preference key names and wraps WAN-related calls on a lazily obtained impv2Client. The
 * wrappers catch RPC and I/O errors, log them and return a default (-1 or "") instead of throwing.
 */
public class ASSettings {
	private static final boolean DEBUG = true;

	private static final String TAG = "ASSettings";

	public static final String DEFAULT_VALUE_PRODUCT = "SE780";

	public static final String DEFAULT_KEY_PRODUCT = "ro.product.telvivik.model";


	public static final String SHAREDFERENCES_FILENAME = "asconfig_preferences";

	public static final String KEY_VALUE_WAITING_TIME = "Waitingtime";


	public static final String KEY_ENABLE_BAN_OUTGOING = "Ban_outgoing";

	public static final String KEY_VALUE_FORWARD_MODE = "ForwardMode";

	public static final String KEY_ENABLE_RING_FROM_HEADSET = "Ring_from_headset";

	public static final String KEY_ENABLE_CALLFORWARD = "callforward";

	public static final String KEY_ENABLE_AUTOANSWER = "Autoanswer";

	public static final String KEY_ENABLE_CALLWAITING = "CallWaiting";

	public static final String KEY_VALUE_CALLWAITING_RESPONSECODE = "CallWaitingResponseCode";

	public static final String KEY_ENABLE_CALLBARRING = "Call_barring";

	public static final String KEY_ENABLE_BLACKLIST = "Black_list";

	public static final String KEY_ENABLE_PASSWORD_FORWARD = "PasswordForward";

	public static final String KEY_ENABLE_REPORTED_CALLS = "Reportedcalls";

	public static final String KEY_ENABLE_REPORTED_NUMBERKEYS = "Reportednumberkeys";

	public static final String KEY_VALUE_AUTOANSWER_MODE = "AutoAnswerMode";

	public static final String KEY_VALUE_NOANSWERTIME = "NoAnswerTime";

	public static final String KEY_VALUE_OUTSIDELINE_PREFIX = "Outsidelineprefix";

	public static final String KEY_ENABLE_USE_OUTSIDELINE_PREFIX = "Useoutsidelineprefix";

	public static final String KEY_ENABLE_USE_ENDWITH_POUND = "EndWith_DigitalMap";

	public static final String KEY_VALUE_TIMEOUT = "TimeOutSet_DigitalMap";

	public static final String KEY_ENABLE_USE_TIMEOUT = "UseTimeOut_DigitalMap";

	public static final String KEY_VALUE_FIXDLENTH = "FixedLengthSet";

	public static final String KEY_ENABLE_USE_FIXEDLENGTH = "UseFixedLength";

	/**
	 * Each per-line key pairs a format with a pattern, and the two must stay in step. The pattern
	 * accepts exactly one digit. String.format(KEY_FORMAT_ENABLED_AUTOANSWER, 3) gives
	 * "sip3Autoanswer", which matches, while index 12 gives "sip12Autoanswer", which does not.
	 */
	public static final String KEY_FORMAT_ENABLED_AUTOANSWER = "sip%dAutoanswer";
	public static final Pattern KEY_PATTERN_ENABLED_AUTOANSWER = Pattern.compile("^sip[0-9]Autoanswer$");

	public static final String KEY_VALUE_DEFAULT_EXTERN_LINE = "Default_extern_line";

	public static final String KEY_VALUE_AUTO_REDIAL_TIMEOUT = "Auto_redial_timeout";
	public static final String KEY_VALUE_AUTO_REDIAL_COUNT = "Auto_redial_count";
	public static final String KEY_ENABLE_AUTO_REDIAL = "Auto_redial";

	/**
	 * The format and the pattern both spell "Sytle". Changing one without the other stops
	 * formatted keys from matching the pattern.
	 */
	public static final String KEY_FORMAT_FORWARD_STYLE = "sip%dForwardSytle";
	public static final Pattern KEY_PATTERN_FORWARD_STYLE = Pattern.compile("^sip[0-9]ForwardSytle$");

	public static final String KEY_FORMAT_FORWARD_NUMBER = "sip%dForwardNumber";
	public static final Pattern KEY_PATTERN_FORWARD_NUMBER = Pattern.compile("^sip[0-9]ForwardNumber$");

	public static final String KEY_FORMAT_FORWARD_TIMEOUT = "sip%dForwardTimeout";
	public static final Pattern KEY_PATTERN_FORWARD_TIMEOUT = Pattern.compile("^sip[0-9]ForwardTimeout$");

	public static final String KEY_FORMAT_MWI_NUMBER = "sip%dMWINum";
	public static final Pattern KEY_PATTERN_MWI_NUMBER = Pattern.compile("^sip[0-9]MWINum$");

	public static final String KEY_FORMAT_HOTLINE_NUMBER = "sip%dhot_line";
	public static final Pattern KEY_PATTERN_HOTLINE_NUMBER = Pattern.compile("^sip[0-9]hot_line$");

	public static final String KEY_FORMAT_HOTLINE_TIMEOUT = "sip%dhot_line_timeout";
	public static final Pattern KEY_PATTERN_HOTLINE_TIMEOUT = Pattern.compile("^sip[0-9]hot_line_timeout$");

	public static final String KEY_FORMAT_ENABLE_DIAL_WITHOUT_REGISTERED = "sip%dEnable_unregister_outgoing";
	public static final Pattern KEY_PATTERN_ENABLE_DIAL_WITHOUT_REGISTERED = Pattern.compile("^sip[0-9]Enable_unregister_outgoing$");

	public static final String KEY_FORMAT_ENABLE_MISSED_CALL_LOG = "sip%dLog_missed_call";
	public static final Pattern KEY_PATTERN_ENABLE_MISSED_CALL_LOG = Pattern.compile("^sip[0-9]Log_missed_call$");

	public static final String KEY_FORMAT_AUTOANSWER_TIMEOUT = "sip%dAutoanswer_timeout";
	public static final Pattern KEY_PATTERN_AUTOANSWER_TIMEOUT = Pattern.compile("^sip[0-9]Autoanswer_timeout$");

	public static final String KEY_FORMAT_DEFAULT_RING_TONE = "sip%dDefault_ring_tone";
	public static final Pattern KEY_PATTERN_DEFAULT_RING_TONE = Pattern.compile("^sip[0-9]Default_ring_tone$");

	public static final String KEY_VALUE_DEFAULT_ANSWER = "defaultAnswer";

	public static final String KEY_VALUE_DEFAULT_DIALING = "defaultDialing";

	public static final String KEY_VALUE_DTMF_DISPLAY_MODE = "DtmfDisplayMode";

	public static final String KEY_ENABLE_DTMFTONE = "dtmf_tone";

	public static final String KEY_VALUE_ANSWERMODE = "AnswerMode";

	public static final String KEY_ENABLE_DHCH_AUTO_DNS = "dhcp_auto_dns";

	public static final String KEY_VALUE_LINES = "lines";

	public static final String KEY_VALUE_TALK_VALUME = "talk_volume";

	public static final String KEY_VALUE_SIPLINE = "sip_line";

	public static final String KEY_VALUE_PSTNLINE = "pstn_line";

	public static final String KEY_VALUE_PSTN_NAME = "pstn_name";

	public static final String KEY_VALUE_ACCOUNT_PASSWORD = "account_password";

	public static final String KEY_VALUE_CURRENT_PASSWORD = "Current_pwd";
	public static final String KEY_VALUE_NEW_PASSWORD = "New_pwd";
	public static final String KEY_VALUE_CONFIRM_NEW_PASSWORD = "Confirm_new_pwd";

	public static final String KEY_VALUE_COUNTRY_CODE = "countryCode";
	public static final String KEY_VALUE_TRUNK_CODE = "trunkCode";

	public static final String KEY_ENABLE_AXFER_ONHOOK = "Axfer_onhook";

	public static final String KEY_ENABLE_BXFER_ONHOOK = "Bxfer_onhook";

	public static final String KEY_ENABLE_CALL_COMPLETION = "call_completion";

	public static final String KEY_ENABLE_SEMI_ATTENDED_TRANSFER = "Semi_attendedTransfer";

	public static final String KEY_ENABLE_TR069_SAVE_LOGIN = "tr069_save_login";

	public static final String KEY_ENABLE_TR069_AUTO_LOGIN = "tr069_auto_login";

	public static final String KEY_ENABLE_CALL_TRANSFER = "Call_transfer";

	public static final String KEY_ENABLE_CONFERENCE = "Call_conference";

	public static final String KEY_ENABLE_INTERCOM_SETTING = "Intercom_setting";
	public static final String KEY_ENABLE_INTERCOM_BARGE = "Intercom_barge";
	public static final String KEY_ENABLE_INTERCOM_PROMPT_TONE = "Intercom_prompt_tone";
	public static final String KEY_ENABLE_INTERCOM_MUTE = "Intercom_mute";

	public static final String KEY_ENABLE_CALL_WAITING_TONE = "Call_waiting_tone";

	public static final String KEY_ENABLE_USE_SCREEN = "use_screen";

	public static final String KEY_ENABLE_SCREEN_USEPASSWORD = "screen_use_password";

	public static final String KEY_VALUE_SCREEN_SETPASSWORD = "screen_set_password";

	public static final String KEY_VALUE_ACCEPT_VIDEOMODE = "AcceptVedioMode";

	public static final String KEY_VALUE_DEFAULT_VIDEO_MODE = "DefaultVideoLayoutMode";

	public static final String KEY_VALUE_VIDEOTYPE = "vedio_type";

	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_X = "Custom_video_layout_mode_x";
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_Y = "Custom_video_layout_mode_y";
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_W = "Custom_video_layout_mode_w";
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_H = "Custom_video_layout_mode_h";

	public static final String KEY_ENABLE_AUTOTIME = "auto_time";

	public static final String KEY_ENABLE_AUTO_HANDDOWN = "Auto_handdown";

	public static final String KEY_VALUE_AUTO_HANDDOWN_TIMEOUT = "Auto_handdown_timeout";

	public static final String KEY_ENABLE_USE_E164 = "Use_E164";

	/**
	 * This key contains a space, so it must be used verbatim wherever it is looked up.
	 */
	public static final String KEY_ENABLE_24HOUR_TYPE = "24 hour";

	public static final String KEY_ENABLE_SILENT_RING = "Silent_ring";

	public static final String KEY_ENABLE_PRESS_POUND_XFER = "Press_pound_xfer";

	public static final String KEY_VALUE_HOTLINE_TIMEOUT = "hot_line_timeout";

	public static final String KEY_ENABLE_DND = "DND";

	/**
	 * Unlike the other constants, this holds a component name in package/.Class form, not a
	 * preference key.
	 */
	public static final String KEY_ENABLE_DEFAULT_INPUTMETHOD = "com.android.inputmethod.latin/.LatinIME";

	public static final String KEY_VALUE_SECOND_SLOT_ENDTIME = "second_slot_end_time";

	public static final String KEY_VALUE_SECOND_SLOT_STARTTIME = "second_slot_start_time";

	public static final String KEY_VALUE_FIRST_SLOT_ENDTIME = "first_slot_end_time";

	public static final String KEY_VALUE_FIRST_SLOT_STARTTIME = "first_slot_start_time";

	public static final String KEY_VALUE_TIME_SLOT_ON = "time_slot_on";

	public static final String KEY_ENABLE_CALL_FIREWALL = "call_firewall";

	public static final String KEY_VALUE_NETPHONEBOOK_SERVER = "network_phonebook_server";

	public static final String KEY_VALUE_NETPHONEBOOK_FILENAME = "network_phonebook_filename";

	public static final String KEY_VALUE_NETPHONEBOOK_REFRESHTIME = "network_phonebook_refresh_time";

	public static final String KEY_ENABLE_PLAY_NOTIFY_SOUNDS = "play_media_notification_sounds";

	public static final String KEY_ENABLE_SHORTNUMBER = "enableShortNumber";

	public static final String KEY_ENABLE_SOUND_EFFECTS = "sound_effects";

	public static final String KEY_VALUE_PPPOE_ACCOUNT = "pppoe_account";

	public static final String KEY_VALUE_PPPOE_PASSWORD = "pppoe_pwd";

	public static final String KEY_VALUE_PPPOE_AUTO_CONNECT = "autoConnect";

	public static final String KEY_VALUE_PPPOE_CONNECT_MODE = "connectMode";

	public static final String KEY_VALUE_PPPOE_BOOT_MODE = "bootMode";

	public static final String KEY_VALUE_READONLY_FILEPATH = "readonly_file_path";

	public static final String KEY_VALUE_RECORD_FILE_PATH = "Record_file_path";

	public static final String KEY_VALUE_VIDEO_DEFINITION = "VideoDefinition";

	public static final String KEY_ENABLE_TELNET = "enable_telnet";

	public static final String KEY_ENABLE_USE_HIBERNATE = "use_hibernate";

	public static final String KEY_VALUE_HIBERNATE_TIMEOUT = "hibernate_timeout";

	public static final String KEY_VALUE_HIBERNATE_ON = "hibernate_on";

	public static final String KEY_VALUE_POWER_MWI = "powermwi";

	public static final String KEY_VALUE_AUTOREBOOT = "AutoReboot";

	public static final String KEY_VALUE_PASSWORD_PREFIX = "PasswordPrefix";

	public static final String KEY_VALUE_PASSWORD_LENGTH = "PasswordLength";

	public static final String KEY_VALUE_POWER_MISSEDCALLS = "powermissedcalls";

	public static final String KEY_VALUE_POWER_SMS = "powersms";

	public static final String KEY_VALUE_POWER_PUSHNEWS = "powerpushnews";

	public static final String KEY_VALUE_POWER_WIDGET = "powerwidget";

	public static final String KEY_VALUE_SELECT_LAYOUT = "select_layout";

	public static final String KEY_VALUE_SCREEN_MODE = "screen_mode";

	public static final String KEY_VALUE_SCREEN_OFF_TIMEOUT = "screen_off_timeout";

	public static final String KEY_VALUE_SCREEN_SAVER_MODE = "screen_saver_mode";

	public static final String KEY_VALUE_SCREEN_SAVER_ON = "screen_saver_on";

	public static final String KEY_VALUE_SCREEN_SAVER_EXTERNAL = "scren_saver_external";

	public static final String KEY_ENABLE_INCOMING_TELEPHONE_PLACE = "incoming_telephone_place";

	public static final String KEY_DEFAULT_TEL_FORMAT_OUTGOING = "tel_format_outgoing";
	private Context mContext = null;
	private impv2Client imp = null;

	public ASSettings() {
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}

	/**
	 * Chains to the no-argument constructor so its setup runs before the context is stored.
	 */
	public ASSettings(Context context) {
		this();
		mContext = context;
	}

	/**
	 * Clears both the factory's instance and the cached client, so the next hasRPCInstance() call
	 * asks IMPFactory for a new one. hasRPCInstance() already calls this after a failed lookup, so
	 * callers need not repeat it.
	 */
	public void resetRPCInstance() {
		IMPFactory.reset();
		imp = null;

		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}

	/**
	 * Fetches the RPC client on first use and caches it in imp. When the factory yields null, the
	 * factory is reset too, so the next call starts from a fresh instance. Every wrapper below
	 * checks this first and keeps its default value when it returns false.
	 */
	public boolean hasRPCInstance() {
		boolean ret = true;
		if (imp == null) {
			imp = IMPFactory.getInstance();
		}
		if (imp == null) {
			resetRPCInstance();
			Log.e(TAG, "Error ! Get rpc instance failed !");
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns "" when no RPC instance is available or the call throws. Errors are only logged.
	 */
	public String getWanStatus() {
		String status = "";
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_wan_status_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanStatus() status = " + status);
		return status;
	}

	// result >> -1 on error
	public int getWanMode() {
		// Stays -1 unless the remote call completes, so a remote -1 and a local failure look the
		// same to the caller.
		int mode = -1;
		if (hasRPCInstance()) {
			try {
				mode = imp.vp_get_wan_mode_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanMode() mode = " + mode);
		return mode;
	}

	/**
	 * Returns -1 when there is no RPC instance or the call throws. Any other value is the remote
	 * return code, passed through unchanged, so a remote -1 reads the same as a local failure.
	 */
	public int setWanMode(int mode) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_mod_1(mode);
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		// This log line is written on every path, so a logged code of -1 also marks a skipped or
		// failed call.
		Log.i(TAG, "setWanMode() mode = " + mode
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	// result >> -1 on error
	public int getWanPPPoEStatus() {
		// Stays -1 unless the remote call completes, so a remote -1 cannot be told apart from a
		// failure.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_wan_pppoe_status_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanPPPoEStatus() status = " + status);
		return status;
	}

	/**
	 * Same contract as setWanMode: -1 when there is no instance or the call throws, otherwise the
	 * remote code.
	 */
	public int setWanPPPoEStatus(int status) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_pppoe_status_1(status);
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "setWanPPPoEStatus() status = " + status
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	// result >> "" or staticIP
	public String getWanStaticIP() {
		// "" doubles as the failure value, so an empty address from the remote side cannot be told
		// apart from a failed call.
		String staticIP = "";
		if (hasRPCInstance()) {
			try {
				staticIP = imp.vp_get_wan_static_ip_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanStaticIP() staticIP = " + staticIP);
		return staticIP;
	}

	/**
	 * ip goes to the remote side as given, with no format check here. Returns -1 on a local
	 * failure, as setWanMode does.
	 */
	public int setWanStaticIP(String ip) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_static_ip_1(ip);
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "setWanStaticIP() ip = " + ip + " |setRpcReturnCode = "
				+ setRpcReturnCode);
		return setRpcReturnCode;
	}

	// result >> "" or staticGateway
	public String getWanStaticGateway() {
		// "" is both the default and the failure value, as in getWanStaticIP.
		String staticGateway = "";
		if (hasRPCInstance()) {
			try {
				staticGateway = imp.vp_get_wan_static_gateway_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanStaticGateway() staticGateway = " + staticGateway);
		return staticGateway;
	}

	/**
	 * gateway is passed on unchecked. The -1 failure rule is the same as in setWanStaticIP.
	 */
	public int setWanStaticGateway(String gateway) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_static_gateway_1(gateway);
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "setWanStaticGateway() gateway = " + gateway
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	// result >> "" or staticNetmask
	public String getWanStaticNetmask() {
		// "" is both the default and the failure value, as in getWanStaticIP.
		String staticNetmask = "";
		if (hasRPCInstance()) {
			try {
				staticNetmask = imp.vp_get_wan_static_netmask_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanStaticNetmask() staticNetmask = " + staticNetmask);
		return staticNetmask;
	}

	/**
	 * netmask is passed on unchecked. The -1 failure rule is the same as in setWanStaticIP.
	 */
	public int setWanStaticNetmask(String netmask) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_static_netmask_1(netmask);
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "setWanStaticNetmask() netmask = " + netmask
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Returns "" when no RPC instance is available or the call throws, like getWanStatus.
	 */
	public String getWanDNS1() {
		String wanDNS1 = "";
		if (hasRPCInstance()) {
			try {
				wanDNS1 = imp.vp_get_wan_dns1_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		Log.i(TAG, "getWanDNS1() wanDNS1 = " + wanDNS1);
		return wanDNS1;
	}

}
