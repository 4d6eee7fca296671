/*
 * Wraps a remote configuration service reached over ONC RPC, plus a private SharedPreferences
 * file, behind one object of typed get and set methods. Each RPC method first calls
 * hasRPCInstance, which lazily takes the client from IMPFactory and, when none comes back, resets
 * the factory and the cache so the next call retries. A method returns the remote result, or its
 * starting sentinel (-1, an empty string, or in one case null) when no client exists or
 * OncRpcException or IOException is thrown and logged. Preference methods use the Context given at
 * construction. Static helpers build and parse per-line keys such as sip2ForwardNumber, and two
 * line helpers combine stored line counts with SIP status calls.
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.mtservice.rpc.IMPFactory;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;
import java.util.regex.Pattern;

import org.acplt.oncrpc.OncRpcException;

/**
 * Holds no setting values itself, only the cached RPC client and the context. Every value lives
 * either on the remote side or in the asconfig_preferences file, so two instances read and write
 * the same data while each keeps its own client reference in imp.
 */
public class ASSettings {
	private static final boolean DEBUG = true;

	/**
	 * Log tag used by the first group of wrappers. Most methods further down pass the same text as
	 * a string literal instead of this constant, so changing TAG alone would split this class's
	 * log output across two tags.
	 */
	private static final String TAG = "ASSettings";

	/**
	 * Neither this product value nor DEFAULT_KEY_PRODUCT is read anywhere inside this class; they
	 * are public constants with no behaviour attached here.
	 */
	public static final String DEFAULT_VALUE_PRODUCT = "SE780";

	public static final String DEFAULT_KEY_PRODUCT = "ro.product.telvivik.model";


	/**
	 * Name of the preference file. The accessors near the end spell the same name as a literal
	 * rather than using this constant, so both must stay equal or reads and writes would go to a
	 * different file than other code expects.
	 */
	public static final String SHAREDFERENCES_FILENAME = "asconfig_preferences";

	/**
	 * The constants from here on are plain key strings. getBoolean, getString, getInt and getLong
	 * accept any key, so these names only guard against typos; nothing binds a key to a value type
	 * at compile time.
	 */
	public static final String KEY_VALUE_WAITING_TIME = "Waitingtime";


	/**
	 * The stored type under a key is decided by whichever setter first writes it. Reading it back
	 * with a getter of another type makes SharedPreferences throw ClassCastException, which the
	 * getters below catch and answer with the caller's default.
	 */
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
	 * Per-line key template: formatKey(KEY_FORMAT_ENABLED_AUTOANSWER, 2) yields sip2Autoanswer,
	 * which the pattern on the next line matches and getPatternMatchedLine turns back into 2.
	 */
	public static final String KEY_FORMAT_ENABLED_AUTOANSWER = "sip%dAutoanswer";
	/**
	 * Anchored with ^ and $ and allowing exactly one digit, so it covers line indexes 0 to 9 only;
	 * a key built with 12 becomes sip12Autoanswer and is not matched by this pattern.
	 */
	public static final Pattern KEY_PATTERN_ENABLED_AUTOANSWER = Pattern.compile("^sip[0-9]Autoanswer$");

	/**
	 * A single key without a line number, unlike the sip%d templates around it; one value serves
	 * all lines.
	 */
	public static final String KEY_VALUE_DEFAULT_EXTERN_LINE = "Default_extern_line";

	/**
	 * The three Auto_redial keys are independent entries; nothing in this class writes or reads
	 * them together, so a caller storing them must handle each separately.
	 */
	public static final String KEY_VALUE_AUTO_REDIAL_TIMEOUT = "Auto_redial_timeout";
	public static final String KEY_VALUE_AUTO_REDIAL_COUNT = "Auto_redial_count";
	public static final String KEY_ENABLE_AUTO_REDIAL = "Auto_redial";

	/**
	 * Template and pattern must spell the suffix identically; both use ForwardSytle, so a key
	 * produced by formatKey is recognised by KEY_PATTERN_FORWARD_STYLE, and any edit to one has to
	 * be copied to the other.
	 */
	public static final String KEY_FORMAT_FORWARD_STYLE = "sip%dForwardSytle";
	public static final Pattern KEY_PATTERN_FORWARD_STYLE = Pattern.compile("^sip[0-9]ForwardSytle$");

	/**
	 * Example: formatKey(KEY_FORMAT_FORWARD_NUMBER, 0) gives sip0ForwardNumber;
	 * isPatternMatch(KEY_PATTERN_FORWARD_NUMBER, that key) is true and getPatternMatchedLine
	 * returns 0.
	 */
	public static final String KEY_FORMAT_FORWARD_NUMBER = "sip%dForwardNumber";
	public static final Pattern KEY_PATTERN_FORWARD_NUMBER = Pattern.compile("^sip[0-9]ForwardNumber$");

	/**
	 * ForwardTimeout and ForwardNumber keys cannot be confused: both patterns end in $, so
	 * sip1ForwardTimeout fails the ForwardNumber pattern and sip1ForwardNumber fails this one.
	 */
	public static final String KEY_FORMAT_FORWARD_TIMEOUT = "sip%dForwardTimeout";
	public static final Pattern KEY_PATTERN_FORWARD_TIMEOUT = Pattern.compile("^sip[0-9]ForwardTimeout$");

	/**
	 * Same single-digit rule as the other per-line templates: index 9 gives sip9MWINum and
	 * matches, index 10 gives sip10MWINum and does not.
	 */
	public static final String KEY_FORMAT_MWI_NUMBER = "sip%dMWINum";
	public static final Pattern KEY_PATTERN_MWI_NUMBER = Pattern.compile("^sip[0-9]MWINum$");

	/**
	 * hot_line and hot_line_timeout share a prefix, yet the anchored patterns keep them apart:
	 * sip3hot_line_timeout fails ^sip[0-9]hot_line$ because $ requires the key to end right after
	 * hot_line.
	 */
	public static final String KEY_FORMAT_HOTLINE_NUMBER = "sip%dhot_line";
	public static final Pattern KEY_PATTERN_HOTLINE_NUMBER = Pattern.compile("^sip[0-9]hot_line$");

	/**
	 * Matches only the longer timeout key; sip3hot_line lacks the _timeout suffix and is rejected
	 * here, so each key falls into exactly one of the two hot-line patterns.
	 */
	public static final String KEY_FORMAT_HOTLINE_TIMEOUT = "sip%dhot_line_timeout";
	public static final Pattern KEY_PATTERN_HOTLINE_TIMEOUT = Pattern.compile("^sip[0-9]hot_line_timeout$");

	/**
	 * This per-line preference key and the remote value read by getDialWithoutRegister are
	 * separate stores; no method here copies one into the other, so a caller that changes one must
	 * update the other itself.
	 */
	public static final String KEY_FORMAT_ENABLE_DIAL_WITHOUT_REGISTERED = "sip%dEnable_unregister_outgoing";
	public static final Pattern KEY_PATTERN_ENABLE_DIAL_WITHOUT_REGISTERED = Pattern.compile("^sip[0-9]Enable_unregister_outgoing$");

	/**
	 * Per-line missed-call key; formatKey with an int index from 0 to 9 produces a key this
	 * pattern accepts.
	 */
	public static final String KEY_FORMAT_ENABLE_MISSED_CALL_LOG = "sip%dLog_missed_call";
	public static final Pattern KEY_PATTERN_ENABLE_MISSED_CALL_LOG = Pattern.compile("^sip[0-9]Log_missed_call$");

	/**
	 * Does not overlap the sip%dAutoanswer pattern: that one ends at Autoanswer with $, so
	 * sip1Autoanswer_timeout matches only this pattern and sip1Autoanswer only the other.
	 */
	public static final String KEY_FORMAT_AUTOANSWER_TIMEOUT = "sip%dAutoanswer_timeout";
	public static final Pattern KEY_PATTERN_AUTOANSWER_TIMEOUT = Pattern.compile("^sip[0-9]Autoanswer_timeout$");

	/**
	 * Per-line ring tone key; like the other templates it needs an integer argument because of %d.
	 */
	public static final String KEY_FORMAT_DEFAULT_RING_TONE = "sip%dDefault_ring_tone";
	public static final Pattern KEY_PATTERN_DEFAULT_RING_TONE = Pattern.compile("^sip[0-9]Default_ring_tone$");

	/**
	 * The following keys are again global, one entry each, with no line number embedded.
	 */
	public static final String KEY_VALUE_DEFAULT_ANSWER = "defaultAnswer";

	public static final String KEY_VALUE_DEFAULT_DIALING = "defaultDialing";

	public static final String KEY_VALUE_DTMF_DISPLAY_MODE = "DtmfDisplayMode";

	public static final String KEY_ENABLE_DTMFTONE = "dtmf_tone";

	public static final String KEY_VALUE_ANSWERMODE = "AnswerMode";

	public static final String KEY_ENABLE_DHCH_AUTO_DNS = "dhcp_auto_dns";

	/**
	 * Key only; the line counts that getExternLineRegisterStatus actually uses come from sip_line
	 * and pstn_line, not from this key.
	 */
	public static final String KEY_VALUE_LINES = "lines";

	public static final String KEY_VALUE_TALK_VALUME = "talk_volume";

	/**
	 * Read by getExternLineRegisterStatus through getString with default "4" and parsed as a
	 * decimal count. If this key were written with setInt, getString would hit ClassCastException,
	 * catch it and fall back to "4".
	 */
	public static final String KEY_VALUE_SIPLINE = "sip_line";

	/**
	 * Read as a decimal string with default "0"; its count is added to sip_line in
	 * getExternLineRegisterStatus to decide where the fallback line numbers start.
	 */
	public static final String KEY_VALUE_PSTNLINE = "pstn_line";

	public static final String KEY_VALUE_PSTN_NAME = "pstn_name";

	/**
	 * Keys only; this class never compares New_pwd with Confirm_new_pwd or Current_pwd, so any
	 * such check must be done by the code that uses them.
	 */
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

	/**
	 * Four keys for one custom layout rectangle in the preference file. The remote side keeps its
	 * own rectangle through setVideoRemoteLayout and setVideoLocalLayout, and this class does not
	 * sync the two.
	 */
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_X = "Custom_video_layout_mode_x";
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_Y = "Custom_video_layout_mode_y";
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_W = "Custom_video_layout_mode_w";
	public static final String KEY_VALUE_CUSTOM_VIDEO_LAYOUT_MODE_H = "Custom_video_layout_mode_h";

	public static final String KEY_ENABLE_AUTOTIME = "auto_time";

	public static final String KEY_ENABLE_AUTO_HANDDOWN = "Auto_handdown";

	public static final String KEY_VALUE_AUTO_HANDDOWN_TIMEOUT = "Auto_handdown_timeout";

	public static final String KEY_ENABLE_USE_E164 = "Use_E164";

	/**
	 * This key contains a space; it must be passed exactly, space included, or a lookup will not
	 * find the stored value.
	 */
	public static final String KEY_ENABLE_24HOUR_TYPE = "24 hour";

	public static final String KEY_ENABLE_SILENT_RING = "Silent_ring";

	public static final String KEY_ENABLE_PRESS_POUND_XFER = "Press_pound_xfer";

	public static final String KEY_VALUE_HOTLINE_TIMEOUT = "hot_line_timeout";

	public static final String KEY_ENABLE_DND = "DND";

	/**
	 * Holds an Android component name in package/class form rather than a short key like its
	 * neighbours.
	 */
	public static final String KEY_ENABLE_DEFAULT_INPUTMETHOD = "com.android.inputmethod.latin/.LatinIME";

	/**
	 * The four slot time keys and time_slot_on are separate entries; storing a start time does not
	 * touch the matching end time.
	 */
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

	/**
	 * PPPoE account and password here live in the preference file and are distinct from the remote
	 * PPPoE values handled by getWanPPPoEUser and getWanPPPoEPassword; nothing in this class
	 * copies between them.
	 */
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

	/**
	 * Boolean key read by isDefaultTelFormatOutgoing, which answers false when it has never been
	 * written.
	 */
	public static final String KEY_DEFAULT_TEL_FORMAT_OUTGOING = "tel_format_outgoing";
	/**
	 * Set only by the Context constructor; stays null for new ASSettings(). In that case the
	 * preference getters return their defaults and setters return false because the
	 * NullPointerException is caught, while isDefaultTelFormatOutgoing, which has no catch,
	 * throws.
	 */
	private Context mContext = null;
	/**
	 * Cached RPC client filled lazily by hasRPCInstance. Once set, only resetRPCInstance clears
	 * it; exceptions thrown by calls leave it in place, so a caller that keeps seeing failures
	 * must reset to obtain a fresh client from IMPFactory.
	 */
	private impv2Client imp = null;

	public ASSettings() {
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}

	/**
	 * Chains to the no-argument constructor first, as Java requires this() to be the first
	 * statement, then stores the context used by every preference accessor. No RPC client is
	 * fetched here; the first wrapper call does that through hasRPCInstance.
	 */
	public ASSettings(Context context) {
		this();
		mContext = context;
	}

	/**
	 * Drops both the factory's state and the local cache, so the next hasRPCInstance call asks
	 * IMPFactory.getInstance for a client again instead of reusing the old one.
	 */
	public void resetRPCInstance() {
		IMPFactory.reset();
		// Clearing imp is what makes hasRPCInstance query the factory again; with the field left
		// set, the old client would keep being used by every wrapper.
		imp = null;

		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}

	/**
	 * Returns true when a client is cached or the factory yields one now. On a null from the
	 * factory it calls resetRPCInstance before returning false, so the wrapper keeps its sentinel
	 * and the next wrapper call starts over with a fresh factory lookup.
	 */
	public boolean hasRPCInstance() {
		boolean ret = true;
		// Asks the factory only when nothing is cached, so one client is reused by all wrappers
		// until resetRPCInstance runs.
		if (imp == null) {
			imp = IMPFactory.getInstance();
		}
		if (imp == null) {
			resetRPCInstance();
			// Logged at error level each time the factory comes back empty, so a service that is
			// down produces one such line per wrapper call.
			Log.e(TAG, "Error ! Get rpc instance failed !");
			ret = false;
		}
		return ret;
	}

	/**
	 * Model for the RPC wrappers below: start from a sentinel, call the client only if
	 * hasRPCInstance succeeds, catch the two checked exceptions, log and return. Here a missing
	 * client or failed call yields an empty string, which the caller cannot tell apart from an
	 * empty remote value.
	 */
	public String getWanStatus() {
		String status = "";
		if (hasRPCInstance()) {
			try {
				// Only OncRpcException and IOException are caught; any unchecked exception thrown
				// by the client propagates out of this method to the caller.
				status = imp.vp_get_wan_status_1();
			} catch (OncRpcException e) {
				Log.e(TAG, e.toString());
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}
		// Runs on every path, so a failure leaves both an error line and this info line showing
		// the empty sentinel.
		Log.i(TAG, "getWanStatus() status = " + status);
		return status;
	}

	// result >> -1 on error
	public int getWanMode() {
		int mode = -1;
		if (hasRPCInstance()) {
			try {
				// Reached only with a client in hand; if the call throws, mode keeps -1 and the
				// caller sees the same value as when no client was available.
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
	 * Passes mode to vp_set_wan_mod_1 unchanged; no range check happens in this method, so any
	 * value the caller supplies reaches the client.
	 */
	public int setWanMode(int mode) {
		// -1 means no client or a thrown exception; otherwise the client's return code is handed
		// back as-is, without interpretation here.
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
		Log.i(TAG, "setWanMode() mode = " + mode
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	// result >> -1 on error
	public int getWanPPPoEStatus() {
		// Starts at -1 so the error value survives both a missing client and a caught exception
		// without extra branches.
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
	 * Sends the given PPPoE status value as-is and returns the client's code, or -1 when the call
	 * could not be made or threw.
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
		// The empty-string start value is what the caller gets back whenever no address could be
		// fetched.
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
	 * The address string is forwarded without parsing or trimming, so a malformed or null value
	 * reaches the client unchanged.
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
		// Same flow as getWanStaticIP: empty string unless the client call completes.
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
	 * The gateway string goes to the client unchecked; the return code is logged together with the
	 * value sent.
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
		// Same empty-string convention as the other static-address getters above.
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
	 * Netmask is passed through as a string; no prefix-length or dotted-quad conversion is done
	 * here.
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
	 * DNS getters follow the same empty-string-on-failure convention as the static-address
	 * getters, without a result comment of their own.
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

	/**
	 * From here on the wrappers log under the literal ASSettings rather than TAG; the text is
	 * identical, so output stays under one tag.
	 */
	public int setWanDNS1(String dns1) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_dns1_1(dns1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanDNS1() " + "dns1 = " + dns1
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Second DNS server, read independently of the first; failure of one call does not affect the
	 * other.
	 */
	public String getWanDNS2() {
		String wanDNS2 = "";
		if (hasRPCInstance()) {
			try {
				wanDNS2 = imp.vp_get_wan_dns2_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanDNS2() " + "wanDNS2 = " + wanDNS2);
		return wanDNS2;
	}

	public int setWanDNS2(String dns2) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_dns2_1(dns2);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanDNS2() " + "dns2 = " + dns2
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * PPPoE credentials handled here live on the remote side; the pppoe_account and pppoe_pwd
	 * preference keys are a separate store that these methods do not touch.
	 */
	public String getWanPPPoEUser() {
		String wanPPPoEUser = "";
		if (hasRPCInstance()) {
			try {
				wanPPPoEUser = imp.vp_get_wan_pppoe_user_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanPPPoEUser() " + "wanPPPoEUser = " + wanPPPoEUser);
		return wanPPPoEUser;
	}

	/**
	 * The user string is forwarded as-is and also written to the info log.
	 */
	public int setWanPPPoEUser(String user) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_pppoe_user_1(user);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanPPPoEUser() " + "user = " + user
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public String getWanPPPoEPassword() {
		String wanPPPoEPassword = "";
		if (hasRPCInstance()) {
			try {
				wanPPPoEPassword = imp.vp_get_wan_pppoe_pass_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		// the password itself is not written to the log
		Log.i("ASSettings", "getWanPPPoEPassword() " + "wanPPPoEPassword = "
				+ "***");
		// The real password is returned to the caller; only the log line is masked.
		return wanPPPoEPassword;
	}

	/**
	 * The password is masked in the info log but still passed unaltered to the client.
	 */
	public int setWanPPPoEPassword(String password) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_pppoe_pass_1(password);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanPPPoEPassword() " + "password = " + "***"
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * NTP server address; an empty string comes back when no client exists or the call throws.
	 */
	public String getWanNTPServer() {
		String wanNTPServer = "";
		if (hasRPCInstance()) {
			try {
				wanNTPServer = imp.vp_get_wan_ntp_server_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanNTPServer() " + "wanPPPoEPassword = " + wanNTPServer);
		return wanNTPServer;
	}

	/**
	 * The server string is sent as-is and the return code passed back unchanged.
	 */
	public int setWanNTPServer(String server) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_ntp_server_1(server);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanNTPServer() " + "server = " + server
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Read-only physical link status; this class has no matching setter.
	 */
	public int getWanPhysicalStatus() {
		int wanPhysicalStatus = -1;
		if (hasRPCInstance()) {
			try {
				wanPhysicalStatus = imp.vp_get_wan_physical_status_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanPhysicalStatus() " + "wanPhysicalStatus = "
				+ wanPhysicalStatus);
		return wanPhysicalStatus;
	}

	/**
	 * Returns the client's integer for the QoS switch; only -1 has a meaning fixed by this class,
	 * namely that no value was obtained.
	 */
	public int getWanQoSState() {
		int wanQoSState = -1;
		if (hasRPCInstance()) {
			try {
				wanQoSState = imp.vp_get_wan_enable_qos_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanQoSState() " + "wanQoSState = " + wanQoSState);
		return wanQoSState;
	}

	/**
	 * The switch travels as an int, not a boolean, and is forwarded without being limited to 0 or
	 * 1.
	 */
	public int setWanQoSState(int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_enable_qos_1(enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanQoSState() " + "enable = " + enable
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * QoS value read separately from the switch above, so a caller needs both calls to know
	 * whether and how QoS applies.
	 */
	public int getWanQoSValue() {
		int wanQoSValue = -1;
		if (hasRPCInstance()) {
			try {
				wanQoSValue = imp.vp_get_wan_qos_value_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanQoSValue() " + "wanQoSValue = " + wanQoSValue);
		return wanQoSValue;
	}

	/**
	 * The value is forwarded unchanged; this method does not check that QoS is switched on first.
	 */
	public int setWanQoSValue(int value) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_qos_value_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanQoSValue() " + "value = " + value
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Auto-provisioning settings (server, file name, user, password, protocol, interval, mode) are
	 * each a separate remote call, so updating them together takes one call per field and a
	 * failure midway leaves the earlier fields already changed.
	 */
	public String getAutoProvisionServer() {
		String autoProvisionServer = "";
		if (hasRPCInstance()) {
			try {
				autoProvisionServer = imp.vp_get_auto_server_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionServer() " + "autoProvisionServer = "
				+ autoProvisionServer);
		return autoProvisionServer;
	}

	/**
	 * Returns the client's code, or -1 when the call was not made or threw; the server string is
	 * logged in full.
	 */
	public int setAutoProvisionServer(String server) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_server_1(server);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionServer() " + "server = " + server
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * File name of the provisioning source; empty on failure like the other String getters.
	 */
	public String getAutoProvisionFileName() {
		String autoProvisionFileName = "";
		if (hasRPCInstance()) {
			try {
				autoProvisionFileName = imp.vp_get_auto_filename_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionFileName() " + "autoProvisionFileName = "
				+ autoProvisionFileName);
		return autoProvisionFileName;
	}

	/**
	 * The name goes to the client without path or extension checks.
	 */
	public int setAutoProvisionFileName(String name) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_filename_1(name);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionFileName() " + "name = " + name
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Provisioning user name, read as a plain string.
	 */
	public String getAutoProvisionUser() {
		String autoProvisionUser = "";
		if (hasRPCInstance()) {
			try {
				autoProvisionUser = imp.vp_get_auto_user_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionUser() " + "autoProvisionUser = "
				+ autoProvisionUser);
		return autoProvisionUser;
	}

	/**
	 * User name forwarded unchanged and logged in full.
	 */
	public int setAutoProvisionUser(String user) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_user_1(user);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionUser() " + "user = " + user
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Log output masks the password, but the caller still receives the real value.
	 */
	public String getAutoProvisionPassword() {
		String autoProvisionPassword = "";
		if (hasRPCInstance()) {
			try {
				autoProvisionPassword = imp.vp_get_auto_pass_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionPassword() " + "autoProvisionPassword = "
				+ "***");
		return autoProvisionPassword;
	}

	/**
	 * The password is masked in the info log and passed to the client unaltered.
	 */
	public int setAutoProvisionPassword(String password) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_pass_1(password);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionPassword() " + "password = " + "***"
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Protocol comes back as the client's integer code; -1 here means the call did not happen or
	 * failed.
	 */
	public int getAutoProvisionProtocol() {
		int autoProvisionProtocol = -1;
		if (hasRPCInstance()) {
			try {
				autoProvisionProtocol = imp.vp_get_auto_protocol_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionProtocol() " + "autoProvisionProtocol = "
				+ autoProvisionProtocol);
		return autoProvisionProtocol;
	}

	/**
	 * The protocol code is forwarded without mapping; callers must use the same numbering the
	 * client returns from getAutoProvisionProtocol.
	 */
	public int setAutoProvisionProtocol(int protocol) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_protocol_1(protocol);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionProtocol() " + "protocol = " + protocol
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Interval comes back as a raw integer; this class applies no unit conversion.
	 */
	public int getAutoProvisionIntervalTime() {
		int autoProvisionIntervalTime = -1;
		if (hasRPCInstance()) {
			try {
				autoProvisionIntervalTime = imp.vp_get_auto_interval_time_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionIntervalTime() "
				+ "autoProvisionIntervalTime = " + autoProvisionIntervalTime);
		return autoProvisionIntervalTime;
	}

	/**
	 * time is forwarded unchanged, so the caller must supply it in the client's units.
	 */
	public int setAutoProvisionIntervalTime(int time) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_interval_time_1(time);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionIntervalTime() " + "time = " + time
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Mode is the client's integer code, passed through untouched.
	 */
	public int getAutoProvisionMode() {
		int autoProvisionMode = -1;
		if (hasRPCInstance()) {
			try {
				autoProvisionMode = imp.vp_get_auto_mode_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAutoProvisionMode() " + "autoProvisionMode = "
				+ autoProvisionMode);
		return autoProvisionMode;
	}

	/**
	 * Sends the mode value as given and returns the client's code or -1.
	 */
	public int setAutoProvisionMode(int mode) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_auto_mode_1(mode);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setAutoProvisionMode() " + "mode = " + mode
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Reads the manual update value from the client; -1 on any failure.
	 */
	public int getManualUpdate() {
		int manualUpdate = -1;
		if (hasRPCInstance()) {
			try {
				manualUpdate = imp.vp_get_manual_update_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getManualUpdate() " + "manualUpdate = " + manualUpdate);
		return manualUpdate;
	}

	/**
	 * Forwards value as-is; whatever effect it triggers happens on the remote side, not in this
	 * method.
	 */
	public int setManualUpdate(int value) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_manual_update_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setManualUpdate() " + "value = " + value
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * First per-line SIP wrapper: index goes to the client without bounds checks.
	 * getExternLineRegisterStatus passes zero-based indexes, so line sip1 maps to index 0 there.
	 */
	public String getSipServer(int index) {
		String sipServer = "";
		if (hasRPCInstance()) {
			try {
				sipServer = imp.vp_get_sip_server_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipServer() index = " + index + " |sipServer = "
				+ sipServer);
		return sipServer;
	}

	/**
	 * Both index and server string are forwarded unchanged and written to the info log.
	 */
	public int setSipServer(int index, String server) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_server_1(index, server);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipServer() index = " + index + " |server = " + server
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * getExternLineName falls back to this number when getSipServerName returns an empty string
	 * for the same index.
	 */
	public String getSipNumber(int index) {
		String sipNumber = "";
		if (hasRPCInstance()) {
			try {
				sipNumber = imp.vp_get_sip_number_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipNumber() index = " + index + " |sipNumber = "
				+ sipNumber);
		return sipNumber;
	}

	/**
	 * Index and number are sent as given; the return code is logged with both.
	 */
	public int setSipNumber(int index, String number) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_number_1(index, number);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipNumber() index = " + index + " |number = " + number
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Per-line account name, empty on failure.
	 */
	public String getSipName(int index) {
		String sipName = "";
		if (hasRPCInstance()) {
			try {
				sipName = imp.vp_get_sip_name_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipName() index = " + index + " |sipName = " + sipName);
		return sipName;
	}

	/**
	 * Index and name forwarded unchanged.
	 */
	public int setSipName(int index, String name) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_name_1(index, name);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipName() index = " + index + " |name = " + name
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Per-line password; the log masks it but the caller receives the real value.
	 */
	public String getSipPassword(int index) {
		String sipPassword = "";
		if (hasRPCInstance()) {
			try {
				sipPassword = imp.vp_get_sip_pass_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipPassword() index = " + index + " |sipPassword = "
				+ "***");
		return sipPassword;
	}

	/**
	 * Masks the password in the log only; the client still receives it unaltered.
	 */
	public int setSipPassword(int index, String password) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_pass_1(index, password);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipPassword() index = " + index + " |password = "
				+ "***" + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Per-line switch returned as the client's int; -1 if nothing was obtained.
	 */
	public int getSipBanAnonymous(int index) {
		int sipBanAnonymous = -1;
		if (hasRPCInstance()) {
			try {
				sipBanAnonymous = imp.vp_get_sip_ban_anonymous_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipBanAnonymous() index = " + index
				+ " |sipBanAnonymous = " + sipBanAnonymous);
		return sipBanAnonymous;
	}

	/* Ban receiving anonymous calls. */
	public int setSipBanAnonymous(int index, int enable) {
		// enable is an int forwarded unchanged, so values other than 0 and 1 also reach the
		// client.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_ban_anonymous_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipBanAnonymous()"
					+ " index = " + index
					+ " |enable = " + enable
					+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * getExternLineRegisterStatus treats a value of 1 as registered; the -1 sentinel therefore
	 * counts as not registered there.
	 */
	public int getSipRegisterStatus(int index) {
		int sipRegisterStatus = -1;
		if (hasRPCInstance()) {
			try {
				sipRegisterStatus = imp.vp_get_sip_reg_status_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipRegisterStatus()"
					+ " index = " + index
					+ " |sipRegisterStatus = " + sipRegisterStatus);
		return sipRegisterStatus;
	}

	/**
	 * Sends the status value for one line; nothing here checks it against the value
	 * getSipRegisterStatus returns.
	 */
	public int setSipRegisterStatus(int index, int status) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_reg_status_1(index, status);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipRegisterStatus()"
					+ " index = " + index
					+ " |status = " + status
					+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	/**
	 * Display name per line, empty string on failure.
	 */
	public String getSipDisplayName(int index) {
		String sipDisplayName = "";
		if (hasRPCInstance()) {
			try {
				sipDisplayName = imp.vp_get_sip_displayname_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipDisplayName()"
					+ " index = " + index
					+ " |sipDisplayName = " + sipDisplayName);
		return sipDisplayName;
	}

	/**
	 * Name string forwarded as-is and logged with its index.
	 */
	public int setSipDisplayName(int index, String name) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_displayname_1(index, name);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipDisplayName()"
					+ " index = " + index
					+ " |name = " + name
					+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	/**
	 * Ports travel as plain ints; -1 is the local failure value, distinct from any valid port.
	 */
	public int getSipLocalPort(int index) {
		int sipLocalPort = -1;
		if (hasRPCInstance()) {
			try {
				sipLocalPort = imp.vp_get_sip_local_port_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipLocalPort()"
					+ " index = " + index
					+ " |sipLocalPort = " + sipLocalPort);
		return sipLocalPort;
	}

	/**
	 * No 0 to 65535 range check happens here; the int goes to the client unchanged.
	 */
	public int setSipLocalPort(int index, int port) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_local_port_1(index, port);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipLocalPort()"
						+ " index = " + index
						+ " |port = " + port
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Server port per line, read independently of the server address from getSipServer.
	 */
	public int getSipServerPort(int index) {
		int sipServerPort = -1;
		if (hasRPCInstance()) {
			try {
				sipServerPort = imp.vp_get_sip_server_port_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipServerPort()"
						+ " index = " + index
						+ " |sipServerPort = " + sipServerPort);
		return sipServerPort;
	}

	/**
	 * Port forwarded without range checks, with its index and the return code logged.
	 */
	public int setSipServerPort(int index, int port) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_server_port_1(index, port);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipServerPort()"
						+ " index = " + index
						+ " |port = " + port
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Per-line domain string, empty when nothing was fetched.
	 */
	public String getSipDomain(int index) {
		String sipDomain = "";
		if (hasRPCInstance()) {
			try {
				sipDomain = imp.vp_get_sip_domain_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipDomain()"
						+ " index = " + index
						+ " |sipDomain = " + sipDomain);
		return sipDomain;
	}

	/**
	 * Domain string forwarded unchanged for the given index.
	 */
	public int setSipDomain(int index, String domain) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_domain_1(index, domain);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipDomain()"
						+ " index = " + index
						+ " |domain = " + domain
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * The per-line switch getters from here on return the client's int for each option; only -1
	 * has a meaning fixed by this class.
	 */
	public int getSipNameQuoteState(int index) {
		int sipNameQuoteState = -1;
		if (hasRPCInstance()) {
			try {
				sipNameQuoteState = imp.vp_get_sip_enable_name_quote_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipNameQuoteState()"
						+ " index = " + index
						+ " |sipNameQuoteState = " + sipNameQuoteState);
		return sipNameQuoteState;
	}
	
	/**
	 * enable is forwarded unchanged; no normalisation to 0 or 1.
	 */
	public int setSipNameQuoteState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_name_quote_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipNameQuoteState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Strict proxy switch per line, same int convention as the other switches.
	 */
	public int getSipStrictProxyState(int index) {
		int sipStrictProxyState = -1;
		if (hasRPCInstance()) {
			try {
				sipStrictProxyState = imp.vp_get_sip_enable_strict_proxy_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipStrictProxyState()"
						+ " index = " + index
						+ " |sipStrictProxyState = " + sipStrictProxyState);
		return sipStrictProxyState;
	}
	
	/**
	 * Index and enable value forwarded as given.
	 */
	public int setSipStrictProxyState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_strict_proxy_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipStrictProxyState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Subscribe switch for one line; -1 when no client or a thrown exception.
	 */
	public int getSipSubscribeState(int index) {
		int sipSubscribeState = -1;
		if (hasRPCInstance()) {
			try {
				sipSubscribeState = imp.vp_get_sip_enable_subscribe_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipSubscribeState()"
						+ " index = " + index
						+ " |sipSubscribeState = " + sipSubscribeState);
		return sipSubscribeState;
	}
	
	/**
	 * Sets the subscribe switch for one line only; other indexes are untouched by this call.
	 */
	public int setSipSubscribeState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_subscribe_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipSubscribeState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	/**
	 * Via-port switch for one line, using the int convention of the other switches.
	 */
	public int getSipViaPortState(int index) {
		int sipViaPortState = -1;
		if (hasRPCInstance()) {
			try {
				sipViaPortState = imp.vp_get_sip_enable_viaport_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipViaPortState()"
						+ " index = " + index
						+ " |sipViaPortState = " + sipViaPortState);
		return sipViaPortState;
	}
	
	/**
	 * Forwards index and enable unchanged.
	 */
	public int setSipViaPortState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_viaport_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipViaPortState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * PRACK switch per line; the -1 sentinel is returned on any local failure.
	 */
	public int getSipPrackState(int index) {
		int sipPrackState = -1;
		if (hasRPCInstance()) {
			try {
				sipPrackState = imp.vp_get_sip_enable_prack_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipPrackState()"
						+ " index = " + index
						+ " |sipPrackState = " + sipPrackState);
		return sipPrackState;
	}

	/**
	 * Index and enable forwarded unchanged, with the return code logged.
	 */
	public int setSipPrackState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_prack_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipPrackState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * DTMF mode is an int code from the client; this class attaches no names to the codes.
	 */
	public int getSipDTMFMode(int index) {
		int sipDTMFMode = -1;
		if (hasRPCInstance()) {
			try {
				sipDTMFMode = imp.vp_get_sip_dtmf_mode_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipDTMFMode()"
						+ " index = " + index
						+ " |sipDTMFMode = " + sipDTMFMode);
		return sipDTMFMode;
	}

	/**
	 * The mode code goes to the client unchanged, so callers must use the client's numbering.
	 */
	public int setSipDTMFMode(int index, int mode) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_dtmf_mode_1(index, mode);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipDTMFMode()"
						+ " index = " + index
						+ " |mode = " + mode
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	/**
	 * URI-convert switch per line, int convention as above.
	 */
	public int getSipUriConvertState(int index) {
		int sipUriConvertState = -1;
		if (hasRPCInstance()) {
			try {
				sipUriConvertState = imp.vp_get_sip_enable_uri_convert_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipUriConvertState()"
						+ " index = " + index
						+ " |sipUriConvertState = " + sipUriConvertState);
		return sipUriConvertState;
	}
	
	/**
	 * Forwards index and enable; no validation here.
	 */
	public int setSipUriConvertState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_uri_convert_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipUriConvertState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * DNS SRV switch for one line; -1 when nothing was fetched.
	 */
	public int getSipDNSSRVState(int index) {
		int sipDNSSRVState = -1;
		if (hasRPCInstance()) {
			try {
				sipDNSSRVState = imp.vp_get_sip_enable_dns_srv_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipDNSSRVState()"
						+ " index = " + index
						+ " |sipDNSSRVState = " + sipDNSSRVState);
		return sipDNSSRVState;
	}
	
	/**
	 * Index and enable forwarded as given.
	 */
	public int setSipDNSSRVState(int index, int enable) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_enable_dns_srv_1(index, enable);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipDNSSRVState()"
						+ " index = " + index
						+ " |enable = " + enable
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	// RFC = Request for Comments
	public int getSipRFCPrivacyEdition(int index) {
		// The edition arrives as an int code from the client; -1 means no value was obtained.
		int sipRFCPrivacyEdition = -1;
		if (hasRPCInstance()) {
			try {
				sipRFCPrivacyEdition = imp.vp_get_sip_rfc_privacy_edition_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipRFCPrivacyEdition()"
						+ " index = " + index
						+ " |sipRFCPrivacyEdition = " + sipRFCPrivacyEdition);
		return sipRFCPrivacyEdition;
	}
	
	/**
	 * edition is forwarded unchanged for the given line.
	 */
	public int setSipRFCPrivacyEdition(int index, int edition) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_rfc_privacy_edition_1(index, edition);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipRFCPrivacyEdition()"
						+ " index = " + index
						+ " |edition = " + edition
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Protocol edition per line, same int convention as the privacy edition.
	 */
	public int getSipRFCProtocolEdition(int index) {
		int sipRFCProtocolEdition = -1;
		if (hasRPCInstance()) {
			try {
				sipRFCProtocolEdition = imp.vp_get_sip_rfc_protocol_edition_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipRFCProtocolEdition()"
						+ " index = " + index
						+ " |sipRFCProtocolEdition = " + sipRFCProtocolEdition);
		return sipRFCProtocolEdition;
	}
	
	/**
	 * Forwards index and edition unchanged.
	 */
	public int setSipRFCProtocolEdition(int index, int edition) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_rfc_protocol_edition_1(index, edition);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipRFCProtocolEdition()"
						+ " index = " + index
						+ " |edition = " + edition
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Calls vp_get_sip_transport_potocol_1, spelled as defined on the client; the setter uses the
	 * matching vp_set_ call.
	 */
	public int getSipTransportProtocol(int index) {
		int sipTransportProtocol = -1;
		if (hasRPCInstance()) {
			try {
				sipTransportProtocol = imp.vp_get_sip_transport_potocol_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipTransportProtocol()"
						+ " index = " + index
						+ " |sipTransportProtocol = " + sipTransportProtocol);
		return sipTransportProtocol;
	}
	
	/**
	 * The transport code is sent unchanged; callers must use the numbering the getter returns.
	 */
	public int setSipTransportProtocol(int index, int protocol) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_transport_potocol_1(index, protocol);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipTransportProtocol()"
						+ " index = " + index
						+ " |protocol = " + protocol
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Backup server per line, empty on failure.
	 */
	public String getSipBackupServer(int index) {
		String sipBackupServer = "";
		if (hasRPCInstance()) {
			try {
				sipBackupServer = imp.vp_get_sip_backup_server_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipBackupServer()"
						+ " index = " + index
						+ " |sipBackupServer = " + sipBackupServer);
		return sipBackupServer;
	}
	
	/**
	 * Backup server string forwarded as-is for the given index.
	 */
	public int setSipBackupServer(int index, String backup) {
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_backup_server_1(index, backup);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipBackupServer()"
						+ " index = " + index
						+ " |backup = " + backup
						+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Backup port per line; no relation to the primary port from getSipServerPort is enforced
	 * here.
	 */
	public int getSipBackupPort(int index) {
		int sipBackupPort = -1;
		if (hasRPCInstance()) {
			try {
				sipBackupPort = imp.vp_get_sip_backup_port_1(index);
			}  catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipBackupPort()"
					+ " index = " + index
					+ " |sipBackupPort = " + sipBackupPort);
		return sipBackupPort;
	}

    /**
     * The parameter is named profileIndex from here on, but it is the same per-line index that the
     * earlier wrappers call index.
     */
    public int setSipBackupPort(int profileIndex, int value){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_backup_port_1(profileIndex, value);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipBackupPort() index = " + profileIndex +
                " |port = " + value +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Expire time comes back as a raw int; no unit conversion here.
     */
    public int getSipExpireTime(int profileIndex){
        int sipExpireTime = -1;
        if (hasRPCInstance()) {
            try {
                sipExpireTime = imp.vp_get_sip_expire_time_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipExpireTime() index = " + profileIndex + " |sipExpireTime = " + sipExpireTime);
        return sipExpireTime;
    }
    /**
     * sipExpireTimeStr is an int despite its name and goes to the client unchanged.
     */
    public int setSipExpireTime(int profileIndex, int sipExpireTimeStr){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_expire_time_1(profileIndex, sipExpireTimeStr);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipExpireTime() index = " + profileIndex +
                " |time = " + sipExpireTimeStr +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Keep-alive interval per line as a raw int.
     */
    public int getSipNatKeepAliveInterval(int profileIndex){
        int sipNatKeepAliveInterval = -1;
        if (hasRPCInstance()) {
            try {
                sipNatKeepAliveInterval = imp.vp_get_sip_nat_keepalive_interval_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipNatKeepAliveInterval() index = " + profileIndex + " |sipNatKeepAliveInterval = " + sipNatKeepAliveInterval);
        return sipNatKeepAliveInterval;
    }
    /**
     * Named without the Sip prefix that its getter getSipNatKeepAliveInterval has; both use the
     * sip_nat_keepalive_interval calls on the client.
     */
    public int setNatKeepAliveInterval(int profileIndex, int interval){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_nat_keepalive_interval_1(profileIndex, interval);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setNatKeepAliveInterval() index = " + profileIndex +
                " |interval = " + interval +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * User agent string per line, empty on failure.
     */
    public String getSipUserAgent(int profileIndex){
        String sipUserAgent = "";
        if (hasRPCInstance()) {
            try {
                sipUserAgent = imp.vp_get_sip_user_agent_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipUserAgent() index = " + profileIndex + " |sipUserAgent = " + sipUserAgent);
        return sipUserAgent;
    }
    /**
     * Agent string forwarded unchanged and logged in full.
     */
    public int setSipUserAgent(int profileIndex, String sipUserAgent){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_user_agent_1(profileIndex, sipUserAgent);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipUserAgent() index = " + profileIndex +
                " |agent = " + sipUserAgent +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Signal encoding switch per line.
     */
    public int getSipSignalEncodeState(int profileIndex){
        int sipSignalEncodeState = -1;
        if (hasRPCInstance()) {
            try {
                sipSignalEncodeState = imp.vp_get_sip_enable_signal_encode_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipSignalEncodeState() index = " + profileIndex + " |sipSignalEncodeState = " + sipSignalEncodeState);
        return sipSignalEncodeState;
    }
    /**
     * Forwards index and enable without validation.
     */
    public int setSipSignalEncodeState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_signal_encode_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipSignalEncodeState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Signal key per line; the real key is returned to the caller.
     */
    public String getSipSignalKey(int profileIndex){
        String sipSignalKey = "";
        if (hasRPCInstance()) {
            try {
                sipSignalKey = imp.vp_get_sip_signal_key_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        // the key itself is kept out of the log
        Log.i("ASSettings", "getSipSignalKey() index = " + profileIndex + " |sipSignalKey = ***");
        // Returns the real key; only the log line above hides it.
        return sipSignalKey;
    }
    /**
     * The key is masked in the log but passed unaltered to the client.
     */
    public int setSipSignalKey(int profileIndex, String sipSignalKey){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_signal_key_1(profileIndex, sipSignalKey);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipSignalKey() index = " + profileIndex +
                " |key = ***" +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * RTP encoding switch per line, int convention as above.
     */
    public int getSipRTPEncodeState(int profileIndex){
        int sipRTPEncodeState = -1;
        if (hasRPCInstance()) {
            try {
                sipRTPEncodeState = imp.vp_get_sip_enable_rtp_encode_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipRTPEncodeState() index = " + profileIndex + " |sipRTPEncodeState = " + sipRTPEncodeState);
        return sipRTPEncodeState;
    }
    /**
     * Index and enable forwarded unchanged.
     */
    public int setSipRTPEncodeState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_rtp_encode_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipRTPEncodeState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Media key per line; the log hides it while the caller receives the real value.
     */
    public String getSipMedialKey(int profileIndex){
        String sipMedialKey = "";
        if (hasRPCInstance()) {
            try {
                sipMedialKey = imp.vp_get_sip_medial_key_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        // the key itself is kept out of the log
        Log.i("ASSettings", "getSipMedialKey() index = " + profileIndex + " |sipMedialKey = ***");
        // Returns the unmasked key fetched from the client, or the empty string.
        return sipMedialKey;
    }
    /**
     * Masks the key in the log only; the client gets the real value.
     */
    public int setSipMedialKey(int profileIndex, String sipMedialKey){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_medial_key_1(profileIndex, sipMedialKey);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipMedialKey() index = " + profileIndex +
                " |key = ***" +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * The getter calls vp_get_sip_enable_keep_auth_1 while the setter below calls
     * vp_set_sip_enablekey_auth_1; both names are used as defined on the client.
     */
    public int getSipKeyAuthState(int profileIndex){
        int sipKeyAuthState = -1;
        if (hasRPCInstance()) {
            try {
                sipKeyAuthState = imp.vp_get_sip_enable_keep_auth_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipKeyAuthState() index = " + profileIndex + " |sipKeyAuthState = " + sipKeyAuthState);
        return sipKeyAuthState;
    }
    /**
     * Forwards index and enable through vp_set_sip_enablekey_auth_1, the client call paired with
     * this class's getSipKeyAuthState.
     */
    public int setSipKeyAuthState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enablekey_auth_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipKeyAuthState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Paired with setSipNatKeepAliveState below; both use the enable_nat_keep_alive calls on the
     * client despite the different method names here.
     */
    public int getSipNatKeeyAlive(int profileIndex){
        int sipNatKeeyAlive = -1;
        if (hasRPCInstance()) {
            try {
                sipNatKeeyAlive = imp.vp_get_sip_enable_nat_keep_alive_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipNatKeeyAlive() index = " + profileIndex + " |sipNatKeeyAlive = " + sipNatKeeyAlive);
        return sipNatKeeyAlive;
    }
    /**
     * Setter for the switch read by getSipNatKeeyAlive; index and enable forwarded unchanged.
     */
    public int setSipNatKeepAliveState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_nat_keep_alive_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipNatKeepAliveState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Server type as the client's int code per line.
     */
    public int getSipServerType(int profileIndex){
        int sipServerType = -1;
        if (hasRPCInstance()) {
            try {
                sipServerType = imp.vp_get_sip_server_type_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipServerType() index = " + profileIndex + " |sipServerType = " + sipServerType);
        return sipServerType;
    }
    /**
     * Type code forwarded unchanged.
     */
    public int setSipServerType(int profileIndex, int sipServerType){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_server_type_1(profileIndex, sipServerType);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipServerType() index = " + profileIndex +
                " |type = " + sipServerType +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Subscribe expire time per line as a raw int.
     */
    public int getSipSubscribeExpireTime(int profileIndex){
        int sipSubscribeExpireTime = -1;
        if (hasRPCInstance()) {
            try {
                sipSubscribeExpireTime = imp.vp_get_sip_subscribe_expire_time_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipSubscribeExpireTime() index = " + profileIndex + " |sipSubscribeExpireTime = " + sipSubscribeExpireTime);
        return sipSubscribeExpireTime;
    }
    /**
     * Time value forwarded unchanged for the given line.
     */
    public int setSipSubscribeExpireTime(int profileIndex, int sipSubscribeExpireTime){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_subscribe_expire_time_1(profileIndex, sipSubscribeExpireTime);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipSubscribeExpireTime() index = " + profileIndex +
                " |time = " + sipSubscribeExpireTime +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Session timer switch; separate from the session timeout value read by getSipSessionTimeout.
     */
    public int getSipSessionTimerState(int profileIndex){
        int sipSessionTimerState = -1;
        if (hasRPCInstance()) {
            try {
                sipSessionTimerState = imp.vp_get_sip_enable_session_timer_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipSessionTimerState() index = " + profileIndex + " |sipSessionTimerState = " + sipSessionTimerState);
        return sipSessionTimerState;
    }
    /**
     * Index and enable forwarded as given.
     */
    public int setSipSessionTimerState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_session_timer_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipSessionTimerState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Single-codec answer switch per line.
     */
    public int getSipAnswerSingleCodecState(int profileIndex){
        int sipAnswerSingleCodecState = -1;
        if (hasRPCInstance()) {
            try {
                sipAnswerSingleCodecState = imp.vp_get_sip_enable_answer_single_codec_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipAnswerSingleCodecState() index = " + profileIndex + " |sipAnswerSingleCodecState = " + sipAnswerSingleCodecState);
        return sipAnswerSingleCodecState;
    }
    /**
     * Forwards index and enable unchanged.
     */
    public int setSipAnswerSingleCodecState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_answer_single_codec_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipAnswerSingleCodecState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Auto TCP switch per line; -1 on local failure.
     */
    public int getSipAutoTcpState(int profileIndex){
        int sipAutoTcpState = -1;
        if (hasRPCInstance()) {
            try {
                sipAutoTcpState = imp.vp_get_sip_enable_auto_tcp_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipAutoTcpState() index = " + profileIndex + " |sipAutoTcpState = " + sipAutoTcpState);
        return sipAutoTcpState;
    }
    /**
     * Index and enable forwarded without validation.
     */
    public int setSipAutoTcpState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_auto_tcp_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipAutoTcpState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * GRUU switch per line.
     */
    public int getSipGRUUState(int profileIndex){
        int sipGRUUState = -1;
        if (hasRPCInstance()) {
            try {
                sipGRUUState = imp.vp_get_sip_enable_gruu_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipGRUUState() index = " + profileIndex + " |sipGRUUState = " + sipGRUUState);
        return sipGRUUState;
    }
    /**
     * Forwards index and enable unchanged.
     */
    public int setSipGRUUState(int profileIndex, int enable){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_enable_gruu_1(profileIndex, enable);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipGRUUState() index = " + profileIndex +
                " |enable = " + enable +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Proxy server per line, empty on failure; independent of the registrar from getSipServer.
     */
    public String getSipProxyServer(int profileIndex){
        String sipProxyServer = "";
        if (hasRPCInstance()) {
            try {
                sipProxyServer = imp.vp_get_sip_proxy_server_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipProxyServer() index = " + profileIndex + " |sipProxyServer = " + sipProxyServer);
        return sipProxyServer;
    }
    /**
     * Proxy string forwarded unchanged and logged.
     */
    public int setSipProxyServer(int profileIndex, String proxyServer){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_proxy_server_1(profileIndex, proxyServer);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipProxyServer() index = " + profileIndex +
                " |proxy = " + proxyServer +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Proxy port per line, -1 on failure.
     */
    public int getSipProxyPort(int profileIndex){
        int sipProxyPort = -1;
        if (hasRPCInstance()) {
            try {
                sipProxyPort = imp.vp_get_sip_proxy_port_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipProxyPort() index = " + profileIndex + " |sipProxyPort = " + sipProxyPort);
        return sipProxyPort;
    }
    /**
     * Port forwarded without range checks.
     */
    public int setSipProxyPort(int profileIndex, int proxyPort){
        int rc = -1;
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_proxy_port_1(profileIndex, proxyPort);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "setSipProxyPort() index = " + profileIndex +
                " |port = " + proxyPort +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * Proxy user name per line, empty on failure.
     */
    public String getSipProxyUserName(int profileIndex){
        String sipProxyUserName = "";
        if (hasRPCInstance()) {
            try {
                sipProxyUserName = imp.vp_get_sip_proxy_username_1(profileIndex);
            } catch (OncRpcException e) {
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        Log.i("ASSettings", "getSipProxyUserName() index = " + profileIndex + " |sipProxyUserName = " + sipProxyUserName);
        return sipProxyUserName;
    }

	// sip proxy username
	public int setSipProxyUserName(int protocol_id, String username) {

		// protocol_id is the per-line index, logged as index, and is passed first to
		// vp_set_sip_proxy_username_1.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_proxy_username_1(protocol_id, username);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipProxyUserName()" + " index = " + protocol_id
				+ " |user = " + username + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip proxy password
	public String getSipProxyPassword(int protocol_id) {
		// Empty string stays in place when no client exists or the call throws.
		String password = "";
		if (hasRPCInstance()) {
			try {
				password = imp.vp_get_sip_proxy_password_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		// the password itself is kept out of the log
		Log.i("ASSettings", "getSipProxyPassword()" + " index = " + protocol_id
				+ " |sipProxyPassword = " + "***");
		// Returns the real password; only the log hides it.
		return password;
	}

	public int setSipProxyPassword(int protocol_id, String password) {
		// Password sent unaltered; the log line that follows masks it.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_proxy_password_1(protocol_id, password);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		// the password itself is kept out of the log
		Log.i("ASSettings", "setSipProxyPassword()" + " index = " + protocol_id
				+ " |password = " + "***" + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip proxy long content enable
	public int getSipLongContentState(int protocol_id) {
		// Long-content switch per line; the -1 start value marks no result.
		int state = -1;
		if (hasRPCInstance()) {
			try {
				state = imp.vp_get_sip_long_content_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipLongContentState()" + " index = " + protocol_id
				+ " |sipLongContentState = " + state);
		return state;
	}

	public int setSipLongContentState(int protocol_id, int enable) {
		// Forwards index and enable unchanged.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_long_content_1(protocol_id, enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipLongContentState()" + " index = " + protocol_id
				+ " |enable = " + enable + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip proxy session timeout
	public int getSipSessionTimeout(int protocol_id) {
		// Session timeout per line as a raw int; separate from the switch read by
		// getSipSessionTimerState.
		int timeout = -1;
		if (hasRPCInstance()) {
			try {
				timeout = imp.vp_get_sip_session_timeout_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipSessionTimeout()" + " index = " + protocol_id
				+ " |sipSessionTimeout = " + timeout);
		return timeout;
	}

	public int setSipSessionTimeout(int protocol_id, int timeout) {
		// Timeout forwarded unchanged for the given line.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_session_timeout_1(protocol_id, timeout);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipSessionTimeout()" + " index = " + protocol_id
				+ " |time = " + timeout + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip proxy BLF List enable
	public int getSipBlfListState(int protocol_id) {
		// BLF list switch per line.
		int state = -1;
		if (hasRPCInstance()) {
			try {
				state = imp.vp_get_sip_blf_list_enable_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipBlfListState()" + " index = " + protocol_id
				+ " |sipBlfListState = " + state);
		return state;
	}

	public int setSipBlfListState(int protocol_id, int enable) {
		// Index and enable forwarded as given.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_blf_list_enable_1(protocol_id, enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipBlfListState()" + " index = " + protocol_id
				+ " |enable = " + enable + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip proxy BLF List URI
	public String getSipBlfListUri(int protocol_id) {
		// BLF list URI per line, empty on failure.
		String uri = "";
		if (hasRPCInstance()) {
			try {
				uri = imp.vp_get_sip_blf_list_uri_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipBlfListUri()" + " index = " + protocol_id
				+ " |sipBlfListUri = " + uri);
		return uri;
	}

	public int setSipBlfListUri(int protocol_id, String uri) {
		// URI forwarded without parsing and logged in full.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_blf_list_uri_1(protocol_id, uri);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipBlfListUri()" + " index = " + protocol_id
				+ " |uri = " + uri + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// callerId type
	public int getSipCallerIdType(int protocol_id) {
		// Caller ID type as the client's int code per line.
		int type = -1;
		if (hasRPCInstance()) {
			try {
				type = imp.vp_get_sip_callerId_type_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipCallerIdType()" + " index = " + protocol_id
				+ " |sipCallerIdType = " + type);
		return type;
	}

	public int setSipCallerIdType(int protocol_id, int type) {
		// Type code forwarded unchanged.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_callerId_type_1(protocol_id, type);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipCallerIdType()" + " index = " + protocol_id
				+ " |type = " + type + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// user is phone
	public int getSipUserIsPhoneType(int protocol_id) {
		// User-is-phone type per line as an int code.
		int type = -1;
		if (hasRPCInstance()) {
			try {
				type = imp.vp_get_sip_user_is_phone_type_1(protocol_id);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSipUserIsPhoneType()" + " index = " + protocol_id
				+ " |sipUserIsPhoneType = " + type);
		return type;
	}

	public int setSipUserIsPhoneType(int protocol_id, int type) {
		// Forwards index and type unchanged.
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_user_is_phone_type_1(protocol_id, type);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSipUserIsPhoneType()" + " index = " + protocol_id
				+ " |type = " + type + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip audio codec 1 - 5
	public int getDSPFirstCodec() {
		// Codec slots carry no line index; one value per slot applies to the whole device as far
		// as this class is concerned.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_first_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPFirstCodec()" + " dspFirstCodec = " + status);
		return status;
	}

	/**
	 * Codec slots are set by separate calls (first through fifth here, sixth to eighth further
	 * down); this class does not check that two slots hold different codecs.
	 */
	public int setDSPFirstCodec(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_first_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPFirstCodec()" + " value = " + value + " |" + "setRpcReturnCode = "
				+ rt);
		return rt;
	}

	/**
	 * Second slot, read independently of the first.
	 */
	public int getDSPSecondCodec() {
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_second_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPSecondCodec()" + " dspSecondCodec = " + status);
		return status;
	}

	/**
	 * Forwards the codec code unchanged for slot two.
	 */
	public int setDSPSecondCodec(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_second_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPSecondCodec()" + " value = " + value + " |" + "setRpcReturnCode = "
				+ rt);
		return rt;
	}

	/**
	 * Third slot, same int convention.
	 */
	public int getDSPThirdCodec() {
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_third_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPThirdCodec()" + " dspThirdCodec = " + status);
		return status;
	}

	/**
	 * Slot three set independently of the others.
	 */
	public int setDSPThirdCodec(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_third_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPThirdCodec()" + " value = " + value + " |" + "setRpcReturnCode = "
				+ rt);
		return rt;
	}

	/**
	 * Fourth slot, -1 on failure.
	 */
	public int getDSPFourthCodec() {
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_fourth_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPFourthCodec()" + " dspFourthCodec = " + status);
		return status;
	}

	/**
	 * Slot four forwarded unchanged.
	 */
	public int setDSPFourthCodec(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_fourth_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPFourthCodec()" + " value = " + value + " |" + "setRpcReturnCode = "
				+ rt);
		return rt;
	}

	/**
	 * Fifth slot; the sixth to eighth slot wrappers appear later in this class.
	 */
	public int getDSPFifthCodec() {
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_fifth_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPFifthCodec()" + " dspFifthCodec = " + status);
		return status;
	}

	/**
	 * Slot five forwarded unchanged.
	 */
	public int setDSPFifthCodec(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_fifth_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPFifthCodec()" + " value = " + value + " |" + "setRpcReturnCode = "
				+ rt);
		return rt;
	}

	// G729 payload length
	public int getDSPG729PayloadLength() {
		// Payload length as a raw int from the client.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_g729_payload_length_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPG729PayloadLength()" + " dspG729PayloadLength = " + status);
		return status;
	}

	/**
	 * Value forwarded without range checks.
	 */
	public int setDSPG729PayloadLength(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_g729_payload_length_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPG729PayloadLength()" + " value = " + value + " |"
				+ "setRpcReturnCode = " + rt);
		return rt;
	}

	// Signal Standard
	public int getDSPSignalStandard() {
		// Signal standard as the client's int code.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_signal_standard_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPSignalStandard()" + " dspSignalStandard = " + status);
		return status;
	}

	/**
	 * Standard code forwarded unchanged.
	 */
	public int setDSPSignalStandard(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_signal_standard_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPSignalStandard()" + " value = " + value + " |"
				+ "setRpcReturnCode = " + rt);
		return rt;
	}

	// ilbc Payload Length
	public int getDSPIlbcPayloadLength() {
		// Payload length as a raw int.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_ilbc_payload_length_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPIlbcPayloadLength()" + " dspIlbcPayloadLength = " + status);
		return status;
	}

	/**
	 * Value forwarded unchanged.
	 */
	public int setDSPIlbcPayloadLength(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_ilbc_payload_length_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPIlbcPayloadLength()" + " value = " + value + " |"
				+ "setRpcReturnCode = " + rt);
		return rt;
	}

	// ilbc payload type
	public int getDSPIlbcPayloadType() {
		// Payload type as the client's int.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_ilbc_payload_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPIlbcPayloadType()" + " dspIlbcPayloadType = " + status);
		return status;
	}

	/**
	 * Type forwarded unchanged.
	 */
	public int setDSPIlbcPayloadType(int type) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_ilbc_payload_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPIlbcPayloadType()" + " type = " + type + " |"
				+ "setRpcReturnCode = " + rt);
		return rt;
	}

	// G723 bit rate
	public int getDSPG723BitRate() {
		// Bit rate as the client's int code.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_g723_bit_rate_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPG723BitRate()" + " dspG723BitRate = " + status);
		return status;
	}

	/**
	 * Value forwarded unchanged.
	 */
	public int setDSPG723BitRate(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_g723_bit_rate_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPG723BitRate()" + " value = " + value + " |" + "setRpcReturnCode = "
				+ rt);
		return rt;
	}

	// VAD
	public int getDSPVad() {
		// Single device-wide switch read as an int.
		int status = -1;
		if (hasRPCInstance()) {
			try {
				status = imp.vp_get_dsp_vad_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDSPVad()" + " dspVad = " + status);
		return status;
	}

	/**
	 * Value forwarded as given.
	 */
	public int setDSPVad(int value) {
		int rt = -1;
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_dsp_vad_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDSPVad()" + " value = " + value + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	public 	 int getDSPVideoCodec()
	{
		// Video codec as the client's int code; separate from the video codec slots read by
		// getDSPFirstVideoCodec and its neighbours.
		int dspVideoCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspVideoCodec = imp.vp_get_dsp_video_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPVideoCodec() dspVideoCodec = " + dspVideoCodec);
		return dspVideoCodec;
	}
	
	public 	 int setDSPVideoCodec(int value)
	{
		// Forwards the codec code unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_video_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPVideoCodec() value = " + value + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getSipStatus(int index)
	{
		// getExternLineRegisterStatus treats 200 as the sign a line is usable; any other value,
		// including the -1 sentinel, leads it to the fallback line or to false.
		int sipStatus = -1;
		if (hasRPCInstance()) {
			try {
				sipStatus = imp.vp_get_sip_status_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getSipStatus() index = " + index + " |sipStatus = " + sipStatus);
		return sipStatus;
	}
	
	public 	 int getDSPDTMFPayloadType()
	{
		// DTMF payload type as a raw int.
		int dspDTMFPayloadType = -1;
		if (hasRPCInstance()) {
			try {
				dspDTMFPayloadType = imp.vp_get_dsp_dtmf_payload_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPDTMFPayloadType() dspDTMFPayloadType = " + dspDTMFPayloadType);
		return dspDTMFPayloadType;
	}
	
	public 	 int setDSPDTMFPayloadType(int type)
	{
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_dtmf_payload_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPDTMFPayloadType() type = " + type + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSP4CIFState()
	{
		// Calls vp_get_dsp_Enable_4CIF_1 with its capital E as defined on the client.
		int dsp4CIFState = -1;
		if (hasRPCInstance()) {
			try {
				dsp4CIFState = imp.vp_get_dsp_Enable_4CIF_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSP4CIFState() dsp4CIFState = " + dsp4CIFState);
		return dsp4CIFState;
	}
	
	public 	 int setDSP4CIFState(int enable)
	{
		// Forwards enable unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_Enable_4CIF_1(enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSP4CIFState() enable = " + enable + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getSTUNState(int index)
	{
		// Takes a line index, though the log line does not include it.
		int stunState = -1;
		if (hasRPCInstance()) {
			try {
				stunState = imp.vp_get_stun_use_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getSTUNState() stunState = " + stunState);
		return stunState;
	}
	
	public 	 int setSTUNState(int index, int enable)
	{
		// Index and enable forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_stun_use_1(index, enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setSTUNState() index = " + index +" |enable = " + enable + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getSTUNServer(int index)
	{
		// Server read per index; the index is not included in the log line.
		String stunServer = "";
		if (hasRPCInstance()) {
			try {
				stunServer = imp.vp_get_stun_server_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getSTUNServer() stunServer = " + stunServer);
		return stunServer;
	}
	
	public 	 int getSTUNPort(int index)
	{
		// Port read per index, -1 on failure.
		int stunPort = -1;
		if (hasRPCInstance()) {
			try {
				stunPort = imp.vp_get_stun_port_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getSTUNPort() stunPort = " + stunPort);
		return stunPort;
	}
	
	public 	 int setSTUNServer(String server, int port)
	{
		// Unlike getSTUNServer and getSTUNPort, which take an index, this setter sends only server
		// and port, in one call.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_stun_server_1(server, port);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setSTUNServer() server = " + server + " |port = " + port + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int setFactoryReset(int  value)
	{
		// Forwards value straight to the client's factory reset call; this method adds no
		// confirmation or guard.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_factory_reset_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setFactoryReset() value = " + value+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int setSNTPSwith(int  value)
	{
		// Goes through vp_set_sntp_switch_1, a separate client call from the sntp_enable pair used
		// by getSNTPState and setSNTPState.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sntp_switch_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setSNTPSwith() value = " + value + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int setAndroidLanguageSwitch(int  value)
	{
		// Calls vp_set_andorid_language_switch_1, spelled as on the client; value forwarded
		// unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_andorid_language_switch_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setAndroidLanguageSwitch() value = " + value + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	
	public 	 String getSESServer(int  value)
	{
		// The int argument selects which server to read and is passed through unchanged.
		String sesServer = "";
		if (hasRPCInstance()) {
			try {
				sesServer = imp.vp_get_ses_server_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getSESServer() value = " + value + "sesServer = " + sesServer);
		return sesServer;
	}
	
	public 	 int setSESServer(int value, String server)
	{
		// value selects the entry and server is its new string; both are forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_ses_server_1(value, server);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setSESServer() value = " + value +" |server = " + server + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getWanTR069User()
	{
		// TR-069 user name, empty on failure.
		String wanTR069User = "";
		if (hasRPCInstance()) {
			try {
				wanTR069User = imp.vp_get_wan_tr069_user_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanTR069User() wanTR069User = " + wanTR069User);
		return wanTR069User;
	}
	
	public 	 int setWanTR069User(String user)
	{
		// User string forwarded and logged in full.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_user_1(user);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069User() user = " + user + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getWanTR069Password()
	{
		// Returns the real password; nothing about it is logged.
		String wanTR069Password = "";
		if (hasRPCInstance()) {
			try {
				wanTR069Password = imp.vp_get_wan_tr069_pass_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		// Logs only the method name, so the password appears in the log neither plain nor masked.
		Log.i("ASSettings", "getWanTR069Password()");
		return wanTR069Password;
	}
	
	public 	 int setWanTR069Password(String password)
	{
		// Password sent unaltered; the log line records only the return code.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_pass_1(password);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069Password() |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getWanTR069Url()
	{
		// TR-069 URL, empty on failure.
		String wanTR069Url = "";
		if (hasRPCInstance()) {
			try {
				wanTR069Url = imp.vp_get_wan_tr069_url_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanTR069Url() wanTR069Url = " + wanTR069Url);
		return wanTR069Url;
	}
	
	public 	 int setWanTR069Url(String url)
	{
		// URL forwarded without parsing.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_url_1(url);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069Url() url = " + url + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	
	public 	 int getRTPInitalPort()
	{
		// Initial RTP port as a raw int.
		int rtpInitalPort = -1;
		if (hasRPCInstance()) {
			try {
				rtpInitalPort = imp.vp_get_rtp_inital_port_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getRTPInitalPort() rtpInitalPort = " + rtpInitalPort);
		return rtpInitalPort;
	}
	
	public 	 int setRTPInitalPort(int port)
	{
		// Port forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_rtp_inital_port_1(port);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setRTPInitalPort() port = " + port + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getRTPPortQuantilty()
	{
		// RTP port quantity as a raw int; paired with the initial port above.
		int rtpPortQuantilty = -1;
		if (hasRPCInstance()) {
			try {
				rtpPortQuantilty = imp.vp_get_rtp_port_quantilty_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getRTPPortQuantilty() rtpPortQuantilty = " + rtpPortQuantilty);
		return rtpPortQuantilty;
	}
	
	public 	 int setRTPPortQuantilty(int value)
	{
		// Value forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_rtp_port_quantilty_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setRTPPortQuantilty() value = " + value + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getSipServerName(int index)
	{
		// Consulted first by getExternLineName; an empty result there falls through to
		// getSipNumber for the same index.
		String sipServerName = "";
		if (hasRPCInstance()) {
			try {
				sipServerName = imp.vp_get_sip_server_name_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getSipServerName() index = " + index + "sipServerName = " + sipServerName);
		return sipServerName;
	}
	
	public 	 int setServerName(int index, String name)
	{
		// Setter counterpart of getSipServerName despite the shorter name; it calls
		// vp_set_sip_server_name_1.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sip_server_name_1(index, name);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setServerName() index = " + index + " name = " + name + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getLineKeyValue(int value)
	{
		// The int argument picks the line key; the string value comes back unchanged, or empty on
		// failure.
		String lineKeyValue = "";
		if (hasRPCInstance()) {
			try {
				lineKeyValue = imp.vp_get_line_key_value_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings","getLineKeyValue() value = " + value + " LineKeyValue = " + lineKeyValue);
		return lineKeyValue;
	}
	
	public 	 int setLineKeyValue(int index, String value)
	{
		// Index and value forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_line_key_value_1(index, value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setLineKeyValue() index = " + index + " value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPSixthCodec()
	{
		// Sixth codec slot, continuing the first to fifth slots above.
		int dspSixthCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspSixthCodec = imp.vp_get_dsp_sixth_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPSixthCodec() DSPSixthCodec = " + dspSixthCodec);
		return dspSixthCodec;
	}
	
	public 	 int setDSPSixthCodec(int value)
	{
		// Slot six forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_sixth_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPSixthCodec() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPSeventhCodec()
	{
		// Seventh slot, same int convention.
		int dspSeventhCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspSeventhCodec = imp.vp_get_dsp_seventh_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPSeventhCodec() DSPSeventhCodec = " + dspSeventhCodec);
		return dspSeventhCodec;
	}
	
	public 	 int setDSPSeventhCodec(int value)
	{
		// Slot seven forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_seventh_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPSeventhCodec() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPEighthCodec()
	{
		// Eighth slot, last of the audio codec slots in this class.
		int dspEighthCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspEighthCodec = imp.vp_get_dsp_eighth_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPEighthCodec() DSPEighthCodec = " + dspEighthCodec);
		return dspEighthCodec;
	}
	
	public 	 int setDSPEighthCodec(int value)
	{
		// Slot eight forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_eighth_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPEighthCodec() value = " +value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPAmrPayloadType()
	{
		// AMR payload type as a raw int.
		int dspAmrPayloadType = -1;
		if (hasRPCInstance()) {
			try {
				dspAmrPayloadType = imp.vp_get_dsp_amr_payload_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPAmrPayloadType() DSPAmrPayloadType = " + dspAmrPayloadType);
		return dspAmrPayloadType;
	}
	
	public 	 int setDSPAmrPayloadType(int type)
	{
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_amr_payload_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPAmrPayloadType() type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPArmwbPayloadType()
	{
		// Getter named getDSPArmwbPayloadType while the setter below is setDSPAmrwbPayloadType;
		// both use the amrwb calls on the client.
		int dspAmrwbPayloadType = -1;
		if (hasRPCInstance()) {
			try {
				dspAmrwbPayloadType = imp.vp_get_dsp_amrwb_payload_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPArmwbPayloadType() DSPAmrwbPayloadType = " + dspAmrwbPayloadType);
		return dspAmrwbPayloadType;
	}
	
	public 	 int setDSPAmrwbPayloadType(int type)
	{
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_amrwb_payload_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPAmrwbPayloadType() type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPFirstVideoCodec()
	{
		// First of three video codec slots.
		int dspFirstVideoCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspFirstVideoCodec = imp.vp_get_dsp_first_video_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPFirstVideoCodec() DSPFirstVideoCodec = " + dspFirstVideoCodec);
		return dspFirstVideoCodec;
	}
	
	public 	 int setDSPFirstVideoCodec(int value)
	{
		// Slot one forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_first_video_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPFirstVideoCodec() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPSecondVideoCodec()
	{
		// Second video slot, independent of the first.
		int dspSecondVideoCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspSecondVideoCodec = imp.vp_get_dsp_second_video_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPSecondVideoCodec() DSPSecondVideoCodec = " + dspSecondVideoCodec);
		return dspSecondVideoCodec;
	}
	
	public 	 int setDSPSecondVideoCodec(int value)
	{
		// Slot two forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_second_video_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPSecondVideoCodec() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPThirdVideoCodec()
	{
		// Third video slot.
		int dspThirdVideoCodec = -1;
		if (hasRPCInstance()) {
			try {
				dspThirdVideoCodec = imp.vp_get_dsp_third_video_codec_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPThirdVideoCodec() DSPThirdVideoCodec = " + dspThirdVideoCodec);
		return dspThirdVideoCodec;
	}
	
	public 	 int setDSPThirdVideoCodec(int value)
	{
		// Slot three forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_third_video_codec_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPThirdVideoCodec() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPVideoSize()
	{
		// Video size as the client's int code.
		int dspVideoSize = -1;
		if (hasRPCInstance()) {
			try {
				dspVideoSize = imp.vp_get_dsp_video_size_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPVideoSize() DSPVideoSize = " + dspVideoSize);
		return dspVideoSize;
	}
	
	public 	 int setDSPVideoSize(int size)
	{
		// Size code forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_video_size_1(size);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPVideoSize() size = " + size + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPH264PayloadType()
	{
		// H.264 payload type as a raw int.
		int dspH264PayloadType = -1;
		if (hasRPCInstance()) {
			try {
				dspH264PayloadType = imp.vp_get_dsp_h264_payload_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPH264PayloadType() DSPH264PayloadType = " + dspH264PayloadType);
		return dspH264PayloadType;
	}
	
	public 	 int setDSPH264PayloadType(int type)
	{
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_h264_payload_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPH264PayloadType() type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPMPEGPayloadType()
	{
		// Getter named getDSPMPEGPayloadType while the setter is setDSPMPEG4PayloadType; both use
		// the mpeg4 calls on the client.
		int dspMPEG4PayloadType = -1;
		if (hasRPCInstance()) {
			try {
				dspMPEG4PayloadType = imp.vp_get_dsp_mpeg4_payload_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPMPEGPayloadType() DSPMPEG4PayloadType = " + dspMPEG4PayloadType);
		return dspMPEG4PayloadType;
	}
	
	public 	 int setDSPMPEG4PayloadType(int type)
	{
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_mpeg4_payload_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPMPEG4PayloadType() type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPVideoFrameRate()
	{
		// Frame rate as a raw int.
		int dspVideoFrameRate = -1;
		if (hasRPCInstance()) {
			try {
				dspVideoFrameRate = imp.vp_get_dsp_video_frame_rate_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPVideoFrameRate() DSPVideoFrameRate = " + dspVideoFrameRate);
		return dspVideoFrameRate;
	}
	
	public 	 int setDSPVideoFrameRate(int frameRate)
	{
		// Frame rate forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_video_frame_rate_1(frameRate);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPVideoFrameRate() frameRate = " + frameRate + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDSPVideoBitRate()
	{
		// Bit rate as a raw int.
		int dspVideoBitRate = -1;
		if (hasRPCInstance()) {
			try {
				dspVideoBitRate = imp.vp_get_dsp_video_bit_rate_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPVideoBitRate() DSPVideoBitRate = " + dspVideoBitRate);
		return dspVideoBitRate;
	}
	
	public 	 int setDSPVideoBitRate(int bitRate)
	{
		// Bit rate forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_video_bit_rate_1(bitRate);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPVideoBitRate() bitRate = " + bitRate + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getWanTR069On()
	{
		// Uses the wan_tr069_on calls, a separate pair from the wan_tr069_enable calls behind
		// getWanTR069State.
		int wanTR069On = -1;
		if (hasRPCInstance()) {
			try {
				wanTR069On = imp.vp_get_wan_tr069_on_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanTR069On() wanTR069On = " + wanTR069On);
		return wanTR069On;
	}
	
	public 	 int setWanTR069On(int mode)
	{
		// Mode forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_on_1(mode);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069On() mode = " + mode + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getWanTR069Serial()
	{
		// Serial string, empty on failure; the setter further down also takes a timer id.
		String wanTR069Serial = "";
		if (hasRPCInstance()) {
			try {
				wanTR069Serial = imp.vp_get_wan_tr069_serial_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanTR069Serial() wanTR069Serial = " + wanTR069Serial);
		return wanTR069Serial;
	}
	
	public 	 int setDefaultAnswerMode(int type)
	{
		// Default answer mode as the client's int code.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_default_answer_mode_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDefaultAnswerMode() type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDefaultAnswerMode()
	{
		// -1 when no value was obtained.
		int defaultAnswerMode = -1;
		if (hasRPCInstance()) {
			try {
				defaultAnswerMode = imp.vp_get_default_answer_mode_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDefaultAnswerMode() defaultAnswerMode = " + defaultAnswerMode);
		return defaultAnswerMode;
	}
	
	public 	 int setDefaultDialMode(int type)
	{
		// Dial mode forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_default_dial_mode_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDefaultDialMode() type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getDefaultDialMode()
	{
		// Default dial mode read as an int.
		int defaultDialMode = -1;
		if (hasRPCInstance()) {
			try {
				defaultDialMode = imp.vp_get_default_dial_mode_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDefaultDialMode() defaultDialMode = " + defaultDialMode);
		return defaultDialMode;
	}
	
	public 	 int getDSPVideoResolution()
	{
		// Video resolution as an int code, separate from the video size read by getDSPVideoSize.
		int dspVideoResolution = -1;
		if (hasRPCInstance()) {
			try {
				dspVideoResolution = imp.vp_get_dsp_video_resolution_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getDSPVideoResolution() DSPVideoResolution = " + dspVideoResolution);
		return dspVideoResolution;
	}
	
	public 	 int setDSPVideoResolution(int resolution)
	{
		// Resolution forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_dsp_video_resolution_1(resolution);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setDSPVideoResolution() resolution = " + resolution + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int setWanTR069Serial(String serial, int timerID)
	{
		// Sends the serial together with a timer id in one call; both are passed through
		// unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_serial_1(serial, timerID);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069Serial() serial = " + serial + " timerID = " + timerID + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getWanQoSSignalValue()
	{
		// QoS signal value, separate from the general QoS value and the video value.
		int wanQoSSignalValue = -1;
		if (hasRPCInstance()) {
			try {
				wanQoSSignalValue = imp.vp_get_wan_qos_signal_value_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanQoSSignalValue() wanQoSSignalValue = " + wanQoSSignalValue);
		return wanQoSSignalValue;
	}
	
	public 	 int setWanQoSSignalValue(int value)
	{
		// Value forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_qos_signal_value_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanQoSSignalValue() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getWanQoSVideoValue()
	{
		// QoS video value as a raw int.
		int wanQoSVideoValue = -1;
		if (hasRPCInstance()) {
			try {
				wanQoSVideoValue = imp.vp_get_wan_qos_video_value_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanQoSVideoValue() wanQoSVideoValue = " + wanQoSVideoValue);
		return wanQoSVideoValue;
	}
	
	public 	 int setWanQoSVideoValue(int value)
	{
		// Value forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_qos_video_value_1(value);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanQoSVideoValue() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getWanVlanState()
	{
		// WAN VLAN switch; the LAN side has its own pair further down.
		int wanVlanState = -1;
		if (hasRPCInstance()) {
			try {
				wanVlanState = imp.vp_get_wan_enable_vlan_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanVlanState() wanVlanState = " + wanVlanState);
		return wanVlanState;
	}
	
	public 	 int setWanVlanState(int state)
	{
		// State forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_enable_vlan_1(state);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanVlanState() state = " + state + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getWanPortVlanId()
	{
		// WAN VLAN id as a raw int.
		int wanPortVlanId = -1;
		if (hasRPCInstance()) {
			try {
				wanPortVlanId = imp.vp_get_wan_port_vlan_id_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "getWanPortVlanId() wanPortVlanId = " + wanPortVlanId);
		return wanPortVlanId;
	}
	
	public 	 int setWanPortVlanId(int id)
	{
		// Id forwarded without range checks.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_port_vlan_id_1(id);
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "setWanPortVlanId() id = " + id + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int get8021PQoSPriority()
	{
		// 802.1p priority as a raw int.
		int s8021PQoSPriority = -1;
		if (hasRPCInstance()) {
			try {
				s8021PQoSPriority = imp.vp_get_8021qos_priority_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings",e.toString());
			} catch (IOException e) {
				Log.e("ASSettings",e.toString());
			}
		}
		Log.i("ASSettings", "get8021PQoSPriority() 8021PQoSPriority = " + s8021PQoSPriority);
		return s8021PQoSPriority;
	}

    public int set8021PQoSPriority(int priority) {
        // The log labels the value arg1; it is the priority passed in.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_8021qos_priority_1(priority);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "set8021PQoSPriority() arg1 = " + priority + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int get8021PQoSDataValue() {
        // 802.1p data value as a raw int.
        int s8021PQoSDataValue = -1;
        if (hasRPCInstance()) {
            try {
                s8021PQoSDataValue = imp.vp_get_8021pqos_data_value_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "get8021PQoSDataValue() 8021PQoSDataValue = " + s8021PQoSDataValue);
        return s8021PQoSDataValue;
    }

    public int set8021PQoSDataValue(int value) {
        // Value forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_8021pqos_data_value_1(value);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "set8021PQoSDataValue() value = " + value + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int get8021PQoSVideoValue() {
        // Calls vp_get_8021pqos_vedio_value_1, spelled as on the client.
        int s8021PQoSVideoValue = -1;
        if (hasRPCInstance()) {
            try {
                s8021PQoSVideoValue = imp.vp_get_8021pqos_vedio_value_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "get8021PQoSVideoValue() 8021PQoSVideoValue = " + s8021PQoSVideoValue);
        return s8021PQoSVideoValue;
    }

    public int set8021PQoSVideoValue(int value) {
        // Value forwarded unchanged; the log labels it arg1.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_8021pqos_vedio_value_1(value);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "set8021PQoSVideoValue() arg1 = " + value + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getLanVlanState() {
        // LAN VLAN switch, independent of the WAN VLAN switch.
        int lanVlanState = -1;

        if (hasRPCInstance()) {
            try {
                lanVlanState = imp.vp_get_lan_enable_vlan_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getLanVlanState() LanVlanState = " + lanVlanState);
        return lanVlanState;
    }

    public int setLanVlanState(int enable) {
        // Calls vp_set_lan_enabel_vlan_1, spelled as on the client, paired with getLanVlanState.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_lan_enabel_vlan_1(enable);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setLanVlanState() enable = " + enable + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getLanPortVlanId() {
        // LAN VLAN id as a raw int.
        int lanPortVlanId = -1;

        if (hasRPCInstance()) {
            try {
                lanPortVlanId = imp.vp_get_lan_port_vlan_id_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getLanPortVlanId() LanPortVlanId = " + lanPortVlanId);
        return lanPortVlanId;
    }

    public int setLanPortVlanId(int id) {
        // Id forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_lan_port_vlan_id_1(id);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setLanPortVlanId() id = " + id + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getLLDPTxMode() {
        // LLDP transmit mode as an int code.
        int LLDPTxMode = -1;

        if (hasRPCInstance()) {
            try {
                LLDPTxMode = imp.vp_get_lldp_txmode_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getLLDPTxMode() LLDPTxMode = " + LLDPTxMode);
        return LLDPTxMode;
    }

    public int setLLDPTxMode(int mode) {
        // Mode forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_lldp_txmode_1(mode);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setLLDPTxMode() mode = " + mode + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getLLDPTimerDuration() {
        // LLDP timer duration as a raw int.
        int LLDPTimerDuration = -1;

        if (hasRPCInstance()) {
            try {
                LLDPTimerDuration = imp.vp_get_lldptimer_duration_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getLLDPTimerDuration() LLDPTimerDuration = " + LLDPTimerDuration);
        return LLDPTimerDuration;
    }

    public int setLLDPTimerDuration(int time) {
        // Time forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_lldptimer_duration_1(time);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setLLDPTimerDuration() time = " + time + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getLLDPRxMode() {
        // LLDP receive mode, separate from the transmit mode.
        int LLDPRxMode = -1;

        if (hasRPCInstance()) {
            try {
                LLDPRxMode = imp.vp_get_lldp_rxmode_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getLLDPRxMode() LLDPRxMode = " + LLDPRxMode);
        return LLDPRxMode;
    }

    public int setLLDPRxMode(int mode) {
        // Mode forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_lldp_rxmode_1(mode);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setLLDPRxMode() mode = " + mode + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionDHCPOption() {
        // DHCP option as a raw int.
        int AutoProvisionDHCPOption = -1;

        if (hasRPCInstance()) {
            try {
                AutoProvisionDHCPOption = imp.vp_get_autoprovision_dhcp_option_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionDHCPOption() AutoProvisionDHCPOption = " + AutoProvisionDHCPOption);
        return AutoProvisionDHCPOption;
    }

    public int setAutoProvisionDHCPOption(int option) {
        // Option forwarded unchanged; the log labels it arg1.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_dhcp_option_1(option);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionDHCPOption() arg1 = " + option + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionDHCPOptionCustom() {
        // Custom DHCP option, separate from the standard one above.
        int AutoProvisionDHCPOptionCustom = -1;

        if (hasRPCInstance()) {
            try {
                AutoProvisionDHCPOptionCustom = imp.vp_get_autoprovision_dhcp_option_custom_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionDHCPOptionCustom() AutoProvisionDHCPOptionCustom = " + AutoProvisionDHCPOptionCustom);
        return AutoProvisionDHCPOptionCustom;
    }

    public int setAutoProvisionDHCPOptionCustom(int option) {
        // Option forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_dhcp_option_custom_1(option);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionDHCPOptionCustom() arg1 = " + option + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionPnPState() {
        // PnP switch as an int.
        int AutoProvisionPnPState = -1;

        if (hasRPCInstance()) {
            try {
                AutoProvisionPnPState = imp.vp_get_autoprovision_pnp_enable_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionPnPState() AutoProvisionPnPState = " + AutoProvisionPnPState);
        return AutoProvisionPnPState;
    }

    public int setAutoProvisionPnPState(int enable) {
        // Enable forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_pnp_enable_1(enable);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionPnPState() enable = " + enable + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public String getAutoProvisionPnPServer() {
        // PnP server, empty on failure.
        String AutoProvisionPnPServer = "";

        if (hasRPCInstance()) {
            try {
                AutoProvisionPnPServer = imp.vp_get_autoprovision_pnp_server_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionPnPServer() AutoProvisionPnPServer = " + AutoProvisionPnPServer);
        return AutoProvisionPnPServer;
    }

    public int setAutoProvisionPnPServer(String server) {
        // Server string forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_pnp_server_1(server);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionPnPServer() server = " + server + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionPnPPort() {
        // PnP port as a raw int.
        int AutoProvisionPnPPort = -1;

        if (hasRPCInstance()) {
            try {
                AutoProvisionPnPPort = imp.vp_get_autoprovision_pnp_port_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionPnPPort() AutoProvisionPnPPort = " + AutoProvisionPnPPort);
        return AutoProvisionPnPPort;
    }

    public int setAutoProvisonPnPPort(int port) {
        // Method name is setAutoProvisonPnPPort, spelled differently from its getter; callers must
        // use this exact name.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_pnp_port_1(port);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisonPnPPort() port = " + port + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionPnPTransport() {
        // PnP transport as an int code.
        int AutoProvisionPnPTransport = -1;

        if (hasRPCInstance()) {
            try {
                AutoProvisionPnPTransport = imp.vp_get_autoprovision_pnp_transport_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionPnPTransport() AutoProvisionPnPTransport = " + AutoProvisionPnPTransport);
        return AutoProvisionPnPTransport;
    }

    public int setAutoProvisionPnPTransport(int transport) {
        // Transport code forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_pnp_transport_1(transport);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionPnPTransport() port = " + transport + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public String getAutoProvisionConfigEncryptKey() {
        // Empty string when no key was obtained.
        String AutoProvisionConfigEncryptKey = "";

        if (hasRPCInstance()) {
            try {
                AutoProvisionConfigEncryptKey = imp.vp_get_autoprovision_config_encrypt_key_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        // The key itself is never written to the log
        Log.i("ASSettings", "getAutoProvisionConfigEncryptKey() AutoProvisionConfigEncryptKey = <hidden>");
        // Returns the real key; only the log hides it.
        return AutoProvisionConfigEncryptKey;
    }

    public int setAutoProvisionConfigEncryptKey(String key) {
        // The key is hidden in the log text while the real value goes to the client.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_config_encrypt_key_1(key);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionConfigEncryptKey() key = <hidden> setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionPnPInterval() {
        // PnP interval as a raw int.
        int AutoProvisionPnPInterval = -1;

        if (hasRPCInstance()) {
            try {
                AutoProvisionPnPInterval = imp.vp_get_autoprovision_pnp_interval_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getAutoProvisionPnPInterval() AutoProvisionPnPInterval = " + AutoProvisionPnPInterval);
        return AutoProvisionPnPInterval;
    }

    public int setAutoProvisionPnPInterval(int time) {
        // Time forwarded unchanged.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_pnp_interval_1(time);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionPnPInterval() time = " + time + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public String getAutoProvisionCommonConfigEncryptKey() {
        // Common config key, separate from the config key above.
        String AutoProvisionCommonConfigEncryptKey = "";

        if (hasRPCInstance()) {
            try {
                AutoProvisionCommonConfigEncryptKey = imp.vp_get_autoprovision_common_config_encrypt_key_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        // The key itself is never written to the log
        Log.i("ASSettings", "getAutoProvisionCommonConfigEncryptKey() AutoProvisionCommonConfigEncryptKey = <hidden>");
        // Returns the real key; the log shows only a placeholder.
        return AutoProvisionCommonConfigEncryptKey;
    }

    public int setAutoProvisionCommonConfigEncryptKey(String key) {
        // Key hidden in the log and passed unaltered to the client.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_autoprovision_common_config_encrypt_key_1(key);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setAutoProvisionCommonConfigEncryptKey() key = <hidden> setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getSaveAutoProvisionInfo() {
        // Save flag as an int.
        int SaveAutoProvisionInfo = -1;

        if (hasRPCInstance()) {
            try {
                SaveAutoProvisionInfo = imp.vp_get_save_autoprovision_info_1();
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getSaveAutoProvisionInfo() SaveAutoProvisionInfo = " + SaveAutoProvisionInfo);
        return SaveAutoProvisionInfo;
    }

    public int setSaveAutoProvisionInfo(int info) {
        // Value forwarded unchanged; the log labels it arg1.
        int setRpcReturnCode = -1;

        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_save_autoprovision_info_1(info);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "setSaveAutoProvisionInfo() arg1 = " + info + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public String getActionURLSettings(int index) {
        // index selects the action URL entry; the string comes back as-is.
        String ActionURLSettings = "";

        if (hasRPCInstance()) {
            try {
                ActionURLSettings = imp.vp_get_action_url_setting_1(index);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        Log.i("ASSettings", "getActionURLSettings() arg1 = " + index + " ActionURLSettings = " + ActionURLSettings);
        return ActionURLSettings;
    }

	public int setActionURLSetting(int arg1, String arg2) {
		// arg1 is the entry index and arg2 its new string, passed in that order to
		// vp_set_action_url_setting_1 to mirror getActionURLSettings(index).
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_action_url_setting_1(arg1, arg2);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setActionURLSetting()" + " arg1 = " + arg1 + "arg2 = " + arg2 + " setRpcReturnCode = "
				+ setRpcReturnCode);
		return setRpcReturnCode;
	}

	public String getActiveURISetting() {
		// Active URI, empty on failure.
		String ActiveURISetting = "";
		if (hasRPCInstance()) {
			try {
				ActiveURISetting = imp.vp_get_active_uri_setting_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getActiveURISetting()" + " ActiveURISetting = " + ActiveURISetting);
		return ActiveURISetting;
	}

	public int setActiveURISeting(String arg1) {
		// URI string forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_active_uri_setting_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setActiveURISeting()" + " arg1 = " + arg1 + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public int getSNTPState() {
		// Uses the sntp_enable calls; setSNTPSwith uses a different client call.
		int SNTPState = -1;
		if (hasRPCInstance()) {
			try {
				SNTPState = imp.vp_get_sntp_enable_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getSNTPState()" + " SNTPState = " + SNTPState);
		return SNTPState;
	}

	public int setSNTPState(int enable) {
		// Enable forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_sntp_enable_1(enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setSNTPState()" + " enable = " + enable + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public int getMMIWebServiceType() {
		// Getter named with Service and setter with Server; both use the mmi_webserver_type calls.
		int MMIWebServiceType = -1;
		if (hasRPCInstance()) {
			try {
				MMIWebServiceType = imp.vp_get_mmi_webserver_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getMMIWebServiceType()" + " MMIWebServiceType = " + MMIWebServiceType);
		return MMIWebServiceType;
	}

	public int setMMIWebServerType(int arg1) {
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_mmi_webserver_type_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setMMIWebServerType()" + " arg1 = " + arg1 + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public int getMMIWebServicePort(int arg1) {
		// arg1 selects which port to read.
		int MMIWebServicePort = -1;
		if (hasRPCInstance()) {
			try {
				MMIWebServicePort = imp.vp_get_mmi_webserver_port_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getMMIWebServicePort()" + " arg1 = " + arg1 + "  MMIWebServicePort = " + MMIWebServicePort);
		return MMIWebServicePort;
	}

	public int setMMIWebServicePort(int arg1, int arg2) {
		// arg1 selects the entry and arg2 is the new port.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_mmi_webserver_port_1(arg1, arg2);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setMMIWebServicePort()" + " arg1 = " + arg1 + " arg2 = " + arg2 + " setRpcReturnCode = "
				+ setRpcReturnCode);
		return setRpcReturnCode;
	}

	public int getWanTR069State() {
		// TR-069 enable switch, separate from the value read by getWanTR069On.
		int WanTR069State = -1;
		if (hasRPCInstance()) {
			try {
				WanTR069State = imp.vp_get_wan_tr069_enable_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanTR069State()" + " " + " WanTR069State = " + WanTR069State);
		return WanTR069State;
	}

	public int setWanTR069State(int enable) {
		// Enable forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_enable_1(enable);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069State()" + " enable = " + enable + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public int getWanTR069Type() {
		// TR-069 type as an int code.
		int WanTR069Type = -1;
		if (hasRPCInstance()) {
			try {
				WanTR069Type = imp.vp_get_wan_tr069_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getWanTR069Type()" + " " + " WanTR069Type = " + WanTR069Type);
		return WanTR069Type;
	}

	public int setWanTR069Type(int type) {
		// Type forwarded unchanged.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_tr069_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setWanTR069Type()" + " type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public int getLangageType() {
		// Returns the language as an int code, while setLanguageType sends a String.
		int LangageType = -1;
		if (hasRPCInstance()) {
			try {
				LangageType = imp.vp_get_language_type_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getLangageType()" + " " + " LangageType = " + LangageType);
		return LangageType;
	}

	public int setLanguageType(String type) {
		// Takes a String even though getLangageType returns an int; the client converts as it sees
		// fit.
		int setRpcReturnCode = -1;
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_language_type_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setLanguageType()" + " type = " + type + " setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	public String getAudioCodec(String arg1) {
		// The statistics getters from here on take a String argument passed to the client
		// unchanged and have no setters.
		String AudioCodec = "";
		if (hasRPCInstance()) {
			try {
				AudioCodec = imp.vp_get_audio_codec_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAudioCodec()" + " value = " + arg1 + " AudioCodec = " + AudioCodec);
		return AudioCodec;
	}

	public int getAudioEncRTPBitRate(String arg1) {
		// Encoder RTP bit rate as a raw int.
		int AudioEncRTPBitRate = -1;
		if (hasRPCInstance()) {
			try {
				AudioEncRTPBitRate = imp.vp_get_audio_enc_rtp_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAudioEncRTPBitRate()" + " value = " + arg1 + " AudioEncRTPBitRate = "
				+ AudioEncRTPBitRate);
		return AudioEncRTPBitRate;
	}

	public int getAudioDecRTPBitRate(String arg1) {
		// Decoder RTP bit rate, counterpart of the encoder value.
		int AudioDecRTPBitRate = -1;
		if (hasRPCInstance()) {
			try {
				AudioDecRTPBitRate = imp.vp_get_audio_dec_rtp_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getAudioDecRTPBitRate()" + " value = " + arg1 + " AudioDecRTPBitRate = "
				+ AudioDecRTPBitRate);
		return AudioDecRTPBitRate;
	}

	public String getVideoDecCodec(String arg1) {
		// Decoder codec as a string.
		String VideoDecCodec = "";
		if (hasRPCInstance()) {
			try {
				VideoDecCodec = imp.vp_get_video_dec_codec_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecCodec()" + " value = " + arg1 + " VideoDecCodec = " + VideoDecCodec);
		return VideoDecCodec;
	}

	public String getVideoDecProfile(String arg1) {
		// Decoder profile string.
		String VideoDecProfile = "";
		if (hasRPCInstance()) {
			try {
				VideoDecProfile = imp.vp_get_video_dec_profile_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecProfile()" + " value = " + arg1 + " VideoDecProfile = " + VideoDecProfile);
		return VideoDecProfile;
	}

	public String getVideoDecLevel(String arg1) {
		// Decoder level string.
		String VideoDecLevel = "";
		if (hasRPCInstance()) {
			try {
				VideoDecLevel = imp.vp_get_video_dec_level_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecLevel()" + " value = " + arg1 + " VideoDecLevel = " + VideoDecLevel);
		return VideoDecLevel;
	}

	public String getVideoDecResolution(String arg1) {
		// Decoder resolution string; the numeric width and height come from separate calls.
		String VideoDecResolution = "";
		if (hasRPCInstance()) {
			try {
				VideoDecResolution = imp.vp_get_video_dec_resolution_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecResolution()" + " value = " + arg1 + " VideoDecResolution = "
				+ VideoDecResolution);
		return VideoDecResolution;
	}

	public int getVideoDecFrameWidth(String arg1) {
		// Frame width as a raw int.
		int VideoDecFrameWidth = -1;
		if (hasRPCInstance()) {
			try {
				VideoDecFrameWidth = imp.vp_get_video_dec_frame_width_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecFrameWidth()" + " arg1 = " + arg1 + " VideoDecFrameWidth = "
				+ VideoDecFrameWidth);
		return VideoDecFrameWidth;
	}

	public int getVideoDecFrameHeight(String arg1) {
		// Frame height as a raw int.
		int VideoDecFrameHeight = -1;
		if (hasRPCInstance()) {
			try {
				VideoDecFrameHeight = imp.vp_get_video_dec_frame_height_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecFrameHeight()" + " arg1 = " + arg1 + " VideoDecFrameHeight = "
				+ VideoDecFrameHeight);
		return VideoDecFrameHeight;
	}

	public String getVideoEncCodec(String arg1) {
		// Encoder codec string.
		String VideoEncCodec = "";
		if (hasRPCInstance()) {
			try {
				VideoEncCodec = imp.vp_get_video_enc_codec_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncCodec()" + " value = " + arg1 + " VideoEncCodec = " + VideoEncCodec);
		return VideoEncCodec;
	}

	public String getVideoEncResolution(String arg1) {
		// Encoder resolution string.
		String VideoEncResolution = "";
		if (hasRPCInstance()) {
			try {
				VideoEncResolution = imp.vp_get_video_enc_resolution_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncResolution()" + " value = " + arg1 + " VideoEncResolution = "
				+ VideoEncResolution);
		return VideoEncResolution;
	}

	public int getVideoEncTargetWidth(String arg1) {
		// Target width as a raw int.
		int VideoEncTargetWidth = -1;
		if (hasRPCInstance()) {
			try {
				VideoEncTargetWidth = imp.vp_get_video_enc_target_width_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncTargetWidth()" + " arg1 = " + arg1 + " VideoEncTargetWidth = "
				+ VideoEncTargetWidth);
		return VideoEncTargetWidth;
	}

	public int getVideoEncTargetHeight(String arg1) {
		// Target height as a raw int.
		int videoEncTargetHeight = -1;
		if (hasRPCInstance()) {
			try {
				videoEncTargetHeight = imp.vp_get_video_enc_target_height_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncTargetHeight()" + " arg1 = " + arg1 + " videoEncTargetHeight = "
				+ videoEncTargetHeight);
		return videoEncTargetHeight;
	}

	public int getVideoEncTargetFrameRate(String arg1) {
		// Target frame rate as a raw int.
		int videoEncTargetFrameRate = -1;
		if (hasRPCInstance()) {
			try {
				videoEncTargetFrameRate = imp.vp_get_video_enc_target_frame_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncTargetFrameRate()" + " arg1 = " + arg1 + " videoEncTargetFrameRate = "
				+ videoEncTargetFrameRate);
		return videoEncTargetFrameRate;
	}

	public int getVideoEncTargetBitRate(String arg1) {
		// Target bit rate as a raw int.
		int videoEncTargetBitRate = -1;
		if (hasRPCInstance()) {
			try {
				videoEncTargetBitRate = imp.vp_get_video_enc_target_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncTargetBitRate()" + " arg1 = " + arg1 + " videoEncTargetBitRate = "
				+ videoEncTargetBitRate);
		return videoEncTargetBitRate;
	}

	public int getVideoDecCurrentFrameRate(String arg1) {
		// Current decoder frame rate.
		int videoDecCurrentFrameRate = -1;
		if (hasRPCInstance()) {
			try {
				videoDecCurrentFrameRate = imp.vp_get_video_dec_current_frame_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecCurrentFrameRate()" + " arg1 = " + arg1 + " videoDecCurrentFrameRate = "
				+ videoDecCurrentFrameRate);
		return videoDecCurrentFrameRate;
	}

	public int getVideoDecCurrentBitRate(String arg1) {
		// Current decoder bit rate.
		int videoDecCurrentBitRate = -1;
		if (hasRPCInstance()) {
			try {
				videoDecCurrentBitRate = imp.vp_get_video_dec_current_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecCurrentBitRate()" + " arg1 = " + arg1 + " videoDecCurrentBitRate = "
				+ videoDecCurrentBitRate);
		return videoDecCurrentBitRate;
	}

	public int getVideoDecAverageBitRate(String arg1) {
		// Average decoder bit rate, separate from the current value.
		int videoDecAverageBitRate = -1;
		if (hasRPCInstance()) {
			try {
				videoDecAverageBitRate = imp.vp_get_video_dec_average_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecAverageBitRate()" + " arg1 = " + arg1 + " videoDecAverageBitRate = "
				+ videoDecAverageBitRate);
		return videoDecAverageBitRate;
	}

	public int getVideoDecAverageFrameRate(String arg1) {
		// Average decoder frame rate.
		int videoDecAverageFrameRate = -1;
		if (hasRPCInstance()) {
			try {
				videoDecAverageFrameRate = imp.vp_get_video_dec_average_frame_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoDecAverageFrameRate()" + " arg1 = " + arg1 + " VideoDecAverageFrameRate = "
				+ videoDecAverageFrameRate);
		return videoDecAverageFrameRate;
	}

	public int getVideoEncCurrentFrameRate(String arg1) {
		// Current encoder frame rate.
		int VideoEncCurrentFrameRate = -1;
		if (hasRPCInstance()) {
			try {
				VideoEncCurrentFrameRate = imp.vp_get_video_enc_current_frame_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncCurrentFrameRate()" + " arg1 = " + arg1 + " VideoEncCurrentFrameRate = "
				+ VideoEncCurrentFrameRate);
		return VideoEncCurrentFrameRate;
	}

	public int getVideoEncCurrentBitRate(String arg1) {
		// Current encoder bit rate.
		int videoEncCurrentBitRate = -1;
		if (hasRPCInstance()) {
			try {
				videoEncCurrentBitRate = imp.vp_get_video_enc_current_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getVideoEncCurrentBitRate()" + " arg1 = " + arg1 + " videoEncCurrentBitRate = "
				+ videoEncCurrentBitRate);
		return videoEncCurrentBitRate;
	}

	public int getVideoEncAverageBitRate(String arg1) {
		// Average encoder bit rate.
		int videoEncAverageBitRate = -1;

		if (hasRPCInstance()) {
			try {
				videoEncAverageBitRate = imp.vp_get_video_enc_average_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoEncAverageBitRate() " + "arg1 = " + arg1 + " videoEncAverageBitRate = " + videoEncAverageBitRate);

		return videoEncAverageBitRate;
	}

	public int getVideoEncAverageFrameRate(String arg1) {
		// Average encoder frame rate.
		int videoEncAverageFrameRate = -1;

		if (hasRPCInstance()) {
			try {
				videoEncAverageFrameRate = imp.vp_get_video_enc_average_frame_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoEncAverageFrameRate() " + "arg1 = " + arg1 + " videoEncAverageFrameRate = " + videoEncAverageFrameRate);

		return videoEncAverageFrameRate;
	}

	public int getVideoEncRTPBitRate(String arg1) {
		// Encoder RTP bit rate as a raw int.
		int videoEncRTPBitRate = -1;

		if (hasRPCInstance()) {
			try {
				videoEncRTPBitRate = imp.vp_get_video_enc_rtp_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoEncRTPBitRate() " + "arg1 = " + arg1 + " videoEncRTPBitRate = " + videoEncRTPBitRate);

		return videoEncRTPBitRate;
	}

	public int getVideoDecRTPBitRate(String arg1) {
		// Decoder RTP bit rate as a raw int.
		int videoDecRTPBitRate = -1;

		if (hasRPCInstance()) {
			try {
				videoDecRTPBitRate = imp.vp_get_video_dec_rtp_bit_rate_1(arg1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoDecRTPBitRate() " + "arg1 = " + arg1 + " videoDecRTPBitRate = " + videoDecRTPBitRate);

		return videoDecRTPBitRate;
	}

	public int setVideoDefaultLayout(int type) {
		// The local setVideoLayout holds the client's return code; -1 when no call was made.
		int setVideoLayout = -1;

		if (hasRPCInstance()) {
			try {
				setVideoLayout = imp.vp_set_video_default_layout_1(type);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "setVideoDefaultLayout() " + "type = " + type + " setVideoLayout = " + setVideoLayout);

		return setVideoLayout;
	}

	public int getVideoDefaultLayout() {
		// Default layout as an int code.
		int defaultLayout = -1;

		if (hasRPCInstance()) {
			try {
				defaultLayout = imp.vp_get_video_default_layout_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoDefaultLayout() " + "defaultLayout = " + defaultLayout);

		return defaultLayout;
	}

	public int getVideoRemoteLeft() {
		// The remote rectangle is read with four calls (left, top, width, height); each can fail
		// on its own, so a caller may get -1 in some fields and real values in others.
		int defaultRemoteLeft = -1;

		if (hasRPCInstance()) {
			try {
				defaultRemoteLeft = imp.vp_get_video_custom_remote_left_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoRemoteLeft() " + "defaultRemoteLeft = " + defaultRemoteLeft);

		return defaultRemoteLeft;
	}

	public int getVideoRemoteTop() {
		// Top edge of the remote rectangle.
		int defaultRemoteTop = -1;

		if (hasRPCInstance()) {
			try {
				defaultRemoteTop = imp.vp_get_video_custom_remote_top_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoRemoteTop() " + "defaultRemoteTop = " + defaultRemoteTop);

		return defaultRemoteTop;
	}

	public int getVideoRemoteWidth() {
		// Width of the remote rectangle.
		int defaultRemoteWidth = -1;

		if (hasRPCInstance()) {
			try {
				defaultRemoteWidth = imp.vp_get_video_custom_remote_width_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoRemoteWidth() " + "defaultRemoteWidth = " + defaultRemoteWidth);

		return defaultRemoteWidth;
	}

	public int getVideoRemoteHeight() {
		// Height of the remote rectangle.
		int defaultRemoteHeight = -1;

		if (hasRPCInstance()) {
			try {
				defaultRemoteHeight = imp.vp_get_video_custom_remote_height_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoRemoteHeight() " + "defaultRemoteHeight = " + defaultRemoteHeight);

		return defaultRemoteHeight;
	}

	public int getVideoLocalLeft() {
		// Local rectangle, read field by field like the remote one.
		int defaultLocalLeft = -1;

		if (hasRPCInstance()) {
			try {
				defaultLocalLeft = imp.vp_get_video_custom_local_left_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoLocalLeft() " + "defaultLocalLeft = " + defaultLocalLeft);

		return defaultLocalLeft;
	}

	public int getVideoLocalTop() {
		// Top edge of the local rectangle.
		int defaultLocalTop = -1;

		if (hasRPCInstance()) {
			try {
				defaultLocalTop = imp.vp_get_video_custom_local_top_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoLocalTop() " + "defaultLocalTop = " + defaultLocalTop);

		return defaultLocalTop;
	}

	public int getVideoLocalWidth() {
		// Width of the local rectangle.
		int defaultLocalWidth = -1;

		if (hasRPCInstance()) {
			try {
				defaultLocalWidth = imp.vp_get_video_custom_local_width_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoLocalWidth() " + "defaultLocalWidth = " + defaultLocalWidth);

		return defaultLocalWidth;
	}

	public int getVideoLocalHeight() {
		// Height of the local rectangle.
		int defaultLocalHeight = -1;

		if (hasRPCInstance()) {
			try {
				defaultLocalHeight = imp.vp_get_video_custom_local_height_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getVideoLocalHeight() " + "defaultLocalHeight = " + defaultLocalHeight);

		return defaultLocalHeight;
	}

	public int setVideoRemoteLayout(int left, int top, int width, int height) {
		// Sends all four remote-rectangle values in one call, unlike the four separate getters.
		int setRemoteLayout = -1;

		if (hasRPCInstance()) {
			try {
				setRemoteLayout = imp.vp_set_video_custom_remote_layout_1(left, top, width, height);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "setVideoRemoteLayout() " + "left = " + left + "  top = " + top + "  width = " + width + "  height = " + height
				+ " setRemoteLayout = " + setRemoteLayout);

		return setRemoteLayout;
	}

	public int setVideoLocalLayout(int left, int top, int width, int height) {
		// Sends all four local-rectangle values in one call.
		int setLocalLayout = -1;

		if (hasRPCInstance()) {
			try {
				setLocalLayout = imp.vp_set_video_custom_local_layout_1(left, top, width, height);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "setVideoLocalLayout() " + "left = " + left + "  top = " + top + "  width = " + width + "  height = " + height + " setLocalLayout = "
				+ setLocalLayout);

		return setLocalLayout;
	}

	public String getDsskeyValue(int index) {
		// DSS key value for the given index, empty on failure.
		String value = "";
		if (hasRPCInstance()) {
			try {
				value = imp.vp_get_dsskey_value_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getDsskeyValue() " + "index = " + index + ",value = " + value);
		return value;
	}
	
	public int setDsskeyValue(int index, String value) {
		// Returns the client's code; -1 when no call was made.
		int result = -1;
		if(hasRPCInstance()){
			try {
				result = imp.vp_set_dsskey_value_1(index, value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "setDsskeyTitle() " + "index = " + index + ",value = " + value);
		return result;
	}

	public String getDsskeyTitle(int index) {
		// DSS key title for the given index.
		String title = "";
		if (hasRPCInstance()) {
			try {
				title = imp.vp_get_dsskey_title_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "getDsskeyTitle() " + "title = " + title);
		return title;
	}
	
	public int setDsskeyTitle(int index, String value) {
		// Index and title forwarded unchanged.
		int result = -1;
		if(hasRPCInstance()){
			try {
				result = imp.vp_set_dsskey_title_1(index, value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}

		Log.i("ASSettings", "setDsskeyTitle() " + "index = " + index + ",value = " + value);
		return result;
	}

	public int getDsskeyType(int index) {
		// DSS key type as an int code.
		int type = -1;
		if (hasRPCInstance()) {
			try {
				type = imp.vp_get_dsskey_type_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDsskeyType() " + "index = " + index + ",type = " + type);
		return type;
	}
	
	public int setDsskeyType(int index,int value){
		// Index and type forwarded unchanged.
		int result = -1;
		if (hasRPCInstance()) {			
			try {
				result = imp.vp_set_dsskey_type_1(index, value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDsskeyType() " + "index = " + index + ",result = " + result);
		return result;
	}

	public int startVlan() {
		// Logs only that it ran; the client's result is returned.
		int result = -1;
		if (hasRPCInstance()) {
			try {
				result = imp.vp_start_vlan_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "startVlan()");
		return result;
	}

	public int stopVlan() {
		// Returns the client's result, or -1.
		int result = -1;
		if (hasRPCInstance()) {
			try {
				result = imp.vp_stop_vlan_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "stopVlan()");
		return result;
	}

	public String getTR069AreaCode() {
		// Unlike the other String getters this one starts from null, so callers get null, not an
		// empty string, when no client exists or the call throws.
		String areaCode = null;
		if (hasRPCInstance()) {
			try {
				areaCode = imp.vp_get_tr069_area_code_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getTR069AreaCode()");
		return areaCode;
	}

	public int setTR069AreaCode(String areaCode) {
		// Area code string forwarded unchanged.
		int result = -1;
		if (hasRPCInstance()) {
			try {
				result = imp.vp_set_tr069_area_code_1(areaCode);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setTR069AreaCode(" + areaCode + ")");
		return result;
	}

	public int getDialWithoutRegister(int index) {
		// Per-line remote value; the preference key template sip%dEnable_unregister_outgoing is a
		// separate store.
		int result = -1;
		if (hasRPCInstance()) {
			try {
				result = imp.vp_get_sip_dial_without_register_type_1(index);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "getDialWithoutRegister(" + index + ")");
		return result;
	}

	public int setDialWithoutRegister(int index, int value) {
		// Index and value forwarded unchanged.
		int result = -1;
		if (hasRPCInstance()) {
			try {
				result = imp.vp_set_sip_dial_without_register_type_1(index, value);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "setDialWithoutRegister(" + index + "," + value + ")");
		return result;
	}

	public int vpStartSave() {
		// Returns the client's result, or -1 when the call was not made.
		int result = -1;
		if (hasRPCInstance()) {
			try {
				result = imp.vp_start_save_1();
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		Log.i("ASSettings", "vpStartSave()");
		return result;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Log.i("ASSettings", "getBoolean() " + "key = " + key + " defaultValue = " + defaultValue);

		// Starts from the default so every failure path returns it without a second assignment.
		boolean booleanValue = defaultValue;
		try {
			// Any exception, including a null context or a value stored under this key with
			// another type (ClassCastException from SharedPreferences), is caught below and the
			// default returned.
			booleanValue = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
		} catch (Exception e) {
			Log.e("ASSettings", "Query sharedpreferences value of Boolean type failed ! key = " + key + " |defaultValue = " + defaultValue);
		}

		return booleanValue;
	}

	public boolean setBoolean(String key, boolean value) {
		Log.i("ASSettings", "setBoolean() " + "key = " + key + " value = " + value);

		// Starts from false so a thrown exception returns false.
		boolean ret = false;
		try {
			// commit() writes synchronously, and ret carries its boolean result, as in the String,
			// int and long setters below.
			ret = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of Boolean type failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public String getString(String key, String defaultValue) {
		Log.i("ASSettings", "getString() " + "key = " + key + " defaultValue = " + defaultValue);

		// Same fallback rule as getBoolean: a null context or a type mismatch returns the default.
		String stringValue = defaultValue;
		try {
			stringValue = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getString(key, defaultValue);
		} catch (Exception e) {
			Log.e("ASSettings", "Query sharedpreferences value of String type failed ! key = " + key + " |defaultValue = " + defaultValue);
		}

		return stringValue;
	}

	public boolean setString(String key, String value) {
		Log.i("ASSettings", "setString() " + "key = " + key + " value = " + value);

		boolean ret = false;
		try {
			// commit() returns true only when the write reached storage; false is also what the
			// catch path returns.
			ret = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putString(key, value).commit();
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of String failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public int getInt(String key, int defaultValue) {
		Log.i("ASSettings", "getInt() " + "key = " + key + " defaultValue = " + defaultValue);

		// A key written with putLong or putString makes getInt throw, which is caught and answered
		// with the default.
		int intValue = defaultValue;
		try {
			intValue = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getInt(key, defaultValue);
		} catch (Exception e) {
			Log.e("ASSettings", "Query sharedpreferences value of Int type failed ! key = " + key + " |defaultValue = " + defaultValue);
		}

		return intValue;
	}

	public boolean setInt(String key, int value) {
		Log.i("ASSettings", "setInt() " + "key = " + key + " value = " + value);

		boolean ret = false;
		try {
			// Returns commit's result, or false when an exception is caught.
			ret = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of Int failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public long getLong(String key, long defaultValue) {
		Log.i("ASSettings", "getInt() " + "key = " + key + " defaultValue = " + defaultValue);

		// Same flow as getInt for long values; a key written with putInt is not readable here and
		// yields the default through the caught ClassCastException.
		long intValue = defaultValue;
		try {
			intValue = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getLong(key, defaultValue);
		} catch (Exception e) {
			Log.e("ASSettings", "Query sharedpreferences value of Int type failed ! key = " + key + " |defaultValue = " + defaultValue);
		}

		return intValue;
	}

	public boolean setLong(String key, long value) {
		Log.i("ASSettings", "setInt() " + "key = " + key + " value = " + value);

		boolean ret = false;
		try {
			// Returns commit's result, or false on exception.
			ret = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of Int failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public static String formatKey(final String format, final Object... args) {
		// Thin wrapper over String.format. With the sip%d templates args must be an integer type:
		// formatKey(KEY_FORMAT_MWI_NUMBER, 1) gives sip1MWINum, while a String argument makes %d
		// throw IllegalFormatConversionException.
		return String.format(format, args);
	}

	/**
	 * Determine whether the key matches the pattern or not
	 * 
	 * @param p
	 *            pattern
	 * @param key
	 *            key
	 */
	public static boolean isPatternMatch(Pattern p, String key) {
		// Uses find(), but the KEY_PATTERN_ constants are anchored with ^ and $, so for them this
		// amounts to a whole-key match. A null key throws NullPointerException from matcher.
		return p.matcher(key).find();
	}

	/**
	 * Get the line number from the line key
	 * 
	 * @param key
	 */
	public static int getPatternMatchedLine(String key) {
		// Takes the single character at index 3, right after sip: sip7Autoanswer gives 7. Assumes
		// a key already accepted by one of the single-digit patterns; a key shorter than four
		// characters throws StringIndexOutOfBoundsException and a non-digit there throws
		// NumberFormatException.
		return Integer.valueOf(key.substring(3, 4));
	}

	/**
	 * Builds a display name for one line from its type and zero-based index. sip asks the client
	 * for the server name and falls back to the number; pstn and iax2 are formatted locally; any
	 * other type returns an empty string.
	 */
	public String getExternLineName(String line, int lineIndex) {
		String lineName = "";
		// Without a client the name stays empty for every line type, even pstn and iax2, which
		// need no RPC call.
		if (!hasRPCInstance()) {
			// not ready yet
		} else {
			if ("sip".equalsIgnoreCase(line)) {
				lineName = getSipServerName(lineIndex);
				// An empty server name, or the empty sentinel from a failed call, falls back to
				// the account number.
				if (TextUtils.isEmpty(lineName)) {
					lineName = getSipNumber(lineIndex);
				}
			} else if ("pstn".equalsIgnoreCase(line)) {
				// lineIndex is zero-based: index 0 gives PSTN1. The parentheses force an
				// arithmetic add; without them 0 and 1 would be concatenated as PSTN01.
				lineName = "PSTN" + (lineIndex + 1);
			} else if ("iax2".equalsIgnoreCase(line)) {
				// Same numbering rule as the pstn branch: index 2 gives IAX23.
				lineName = "IAX2" + (lineIndex + 1);
			}
		}
		return lineName;
	}

	/**
	 * Reports which SIP line can be used for a requested line: true_sipN with the line that
	 * answered, false when neither the line nor its fallback partner is usable, or an empty string
	 * when no client exists.
	 */
	public String getExternLineRegisterStatus(String line) {

		String retStatus = "";
		if (!hasRPCInstance()) {
			// not ready yet
		} else {
			// Once a client exists the answer defaults to false instead of the empty string
			// returned without one, so callers can tell the two cases apart.
			retStatus = "false";
			Integer iLineNumber = 0;
			// Line counts come from the preference file as strings; a stored value that is not a
			// decimal number makes parseInt throw out of this method.
			int nSipLine = Integer.parseInt(getString("sip_line", "4"));
			int nPstnLine = Integer.parseInt(getString("pstn_line", "0"));
			int nLineCount = nSipLine + nPstnLine;
			// With the defaults 4 and 0, nLineCount is 4 and nTotalLine is 9, so sip1 to sip8 pass
			// the range check below.
			int nTotalLine = nLineCount * 2 + 1;

			if (!TextUtils.isEmpty(line) && line.toLowerCase().startsWith("sip")) {
				String strRegLine = line.substring(line.length() - 1);
				try {
					iLineNumber = Integer.parseInt(strRegLine);
				} catch (Exception ex) {
					// A non-digit last character, as in sipX, returns false.
					return retStatus;
				}
				// Line numbers are one-based here and converted to zero-based indexes for each RPC
				// call.
				if (iLineNumber > 0 && iLineNumber < nTotalLine) {
					// Only the registration flag of the requested line is checked; the fallback
					// line's flag is never consulted.
					if (getSipRegisterStatus(iLineNumber - 1) == 1) {
						if (getSipStatus(iLineNumber - 1) == 200) {
							// Worked case with 4 SIP lines and 0 PSTN: sip3 checks index 2, and a
							// status of 200 gives true_sip3.
							retStatus = "true_sip" + iLineNumber;
						} else {
							// out of callmanager lines
							if (iLineNumber > nLineCount) {
								// A requested line above nLineCount has no fallback partner, for
								// example sip6 with nLineCount 4, so the answer is false.
								retStatus = "false";
							} else {
								// fall back to line iLineNumber + nLineCount
								iLineNumber = iLineNumber + nLineCount;
								if (getSipStatus(iLineNumber - 1) == 200) {
									retStatus = "true_sip" + iLineNumber;
								} else {
									retStatus = "false";
								}
							}
						}

					}// end if register status

				}// end if line count
			}
		}

		// Returns false whenever the line string is empty, lacks the sip prefix, is out of range,
		// or is not registered.
		return retStatus;
	}

	public boolean isDefaultTelFormatOutgoing() {
		// Reads tel_format_outgoing with default false. There is no try block, so unlike
		// getBoolean a null context throws NullPointerException to the caller.
		return mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getBoolean("tel_format_outgoing", false);
	}

}
