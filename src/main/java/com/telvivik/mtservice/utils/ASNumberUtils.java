/*
 * Decides whether incoming and outgoing call numbers are allowed by normalizing a number and
 * matching it against blacklist, whitelist and call-barring rows read from a content provider.
 * ConfigManager settings, read again on every call, choose which list and which do-not-disturb
 * rules apply. Incoming checks run getFormattedPhoneNumber, then the list test, then DND, and a
 * list-blocked number is written to the intercept table with a timestamp. Every list match goes
 * through isNumberRules. The class also converts between line numbers and names such as "sip1" or
 * "pstn2", and between dial-pad characters and Android key codes.
 */
package com.telvivik.mtservice.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.CallInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ASNumberUtils {

	private static final String TAG = "ASNumberUtils";
	private static final String AUTHORITY = "com.telvivik.mtservice.callfeature";
	private static final String BLACKLIST_LOCATION = "blacklist_number";
	private static final String WHITELIST_LOCATION = "whitelist_number";
	private static final String CALLBARRING_LOCATION = "callbarring_number";

	private static final String DATABASE_TABLE_INTERCEPT = "intercept";
	private static final String DATABASE_TABLE_BLACKLIST = "blacklist";
	private static final String DATABASE_TABLE_WHITELIST = "whitelist";
	private static final String DATABASE_TABLE_CallBarring = "callbarring";
	public static final String TEL_SEGMENT = "tel_";
	public static final String COUNTRY_CODE_SEGMENT = "+86";

	public static final Uri CONTENT_URI_BASE = Uri.parse("content://"
			+ AUTHORITY);
	public static final Uri CONTENT_URI_TB_BLACKLIST = Uri.withAppendedPath(
			CONTENT_URI_BASE, DATABASE_TABLE_BLACKLIST);
	public static final Uri CONTENT_URI_TB_WHITELIST = Uri.withAppendedPath(
			CONTENT_URI_BASE, DATABASE_TABLE_WHITELIST);
	public static final Uri CONTENT_URI_TB_CALLBARRING = Uri.withAppendedPath(
			CONTENT_URI_BASE, DATABASE_TABLE_CallBarring);
	private static final Uri CONTENT_URI_TB_INTERCEPT = Uri.withAppendedPath(
			CONTENT_URI_BASE, DATABASE_TABLE_INTERCEPT);

	/**
	 * Column names of the intercept-table rows written by addNumToBlackList.
	 */
	private static String InterceptNumber = "intercept_number";
	private static String InterceptDate = "intercept_date";

	/**
	 * Values compared with the "Call Block Type" setting: 1 selects blacklist mode and 2 whitelist
	 * mode.
	 */
	private static final int CLOSEALL = 0;
	private static final int OPENBLACK = 1;
	private static final int OPENWHITE = 2;
	/**
	 * The only single characters getDialPadKeyCode accepts.
	 */
	public static final String DIALPAD_CHARACTER = "0123456789*#";

	/**
	 * The number is normalized first so stored barring rules compare against bare digits, without
	 * a sip:/tel: prefix, domain or separators; the call is allowed unless barring is enabled and
	 * a rule matches.
	 */
	public static boolean isAbleOutgoingNumber(Context context, String number) {
		boolean result = false;
		number = getFormattedPhoneNumber(number);
		result = !isCallbarringNumber(context, number);
		return result;
	}

	/**
	 * 添加号码到黑名单
	 * 
	 * @param context
	 * @param phoneNumber
	 */
	public static void addNumToBlackList(Context context, String phoneNumber) {
		Log.i(TAG, "addNumToBlackList..number = " + phoneNumber);
		ContentResolver phoneBookResolver = context.getContentResolver();
		ContentValues phoneBookValue = new ContentValues();
		// 插入系统当前时间
		Date date = new Date();
		// Local wall-clock time in the default time zone, stored as text.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = fmt.format(date);
		phoneBookValue.put(InterceptNumber, phoneNumber);
		phoneBookValue.put(InterceptDate, time);
		// 添加结果
		phoneBookResolver.insert(CONTENT_URI_TB_INTERCEPT, phoneBookValue);
	}

	/**
	 * 判断来电号码是否允许呼入（黑名单、免打扰及白名单）
	 * 
	 * @param context
	 * @param ci
	 * @param number
	 * @return
	 */
	public static boolean isAbleIncomingNumber(Context context, CallInfo ci,
			String number) {
		// Starts as allowed; only a list hit or active DND can change it.
		boolean result = true;
		// With no CallInfo the protocol stays null, and per-line DND mode then treats DND as on.
		String protocol = ci != null ? getExternLineCharacter(ci
				.getExternLine()) : null;
		number = getFormattedPhoneNumber(number);
		boolean isBlackNumber = isBlacklistNumber(context, number);
		if (isBlackNumber) {
			result = false;
			// Only list-blocked calls are recorded; calls refused by DND are not logged.
			addNumToBlackList(context, number);
		} else if (isDnd(protocol)) {
			// Whitelisted callers may pass DND only when both the DND whitelist switch and
			// whitelist block mode are on; otherwise every call under DND is refused. In whitelist
			// mode a non-whitelisted number was already refused as blacklisted, so only
			// whitelisted numbers reach this point.
			boolean enableWhiteList = ConfigManager.getInstance()
					.getIntConfig("EUI CONFIG MODULE", "Tele Config",
							"Call Block Type") == OPENWHITE ? true : false;
			result = useWhiteListInDndMode() && enableWhiteList ? isWhitelistNumber(
					context, number) : false;
		}
		return result;
	}

	/**
	 * 判断号码是否在黑名单内
	 * 
	 * @param context
	 * @param number
	 * @return
	 */
	public static boolean isBlacklistNumber(Context context, String number) {
		// An empty or null number never counts as blacklisted.
		boolean result = false;
		if (!TextUtils.isEmpty(number)) {
			int enableBlacklist = ConfigManager.getInstance()
					.getIntConfig("EUI CONFIG MODULE", "Tele Config",
							"Call Block Type");
			// In whitelist mode every number missing from the whitelist counts as blacklisted;
			// other setting values block nothing.
			switch (enableBlacklist) {
			case OPENBLACK: // OpenBlackList
				Cursor c = context.getContentResolver().query(
						CONTENT_URI_TB_BLACKLIST, null, null, null, null);
				if (c != null) {
					result = isNumberRules(c, number);
					c.close();
				}
				break;
			case OPENWHITE:
				result = !isWhitelistNumber(context, number);
				break;
			default:
				break;
			}
		}
		return result;
	}

	public static boolean isWhitelistNumber(Context context, String number) {
		boolean result = false;
		if (!TextUtils.isEmpty(number)) {
			Cursor c = context.getContentResolver().query(
					CONTENT_URI_TB_WHITELIST, null, null, null, null);
			if (c != null) {
				result = isNumberRules(c, number);
				c.close();
			}
		}
		return result;
	}

	public static boolean isCallbarringNumber(Context context, String number) {
		// Barring applies only when "Enable CallBar" is exactly 1.
		boolean result = false;
		if (!TextUtils.isEmpty(number)
				&& ConfigManager.getInstance().getIntConfig(
						"EUI CONFIG MODULE", "Tele Config", "Enable CallBar") == 1) {
			Cursor c = context.getContentResolver().query(
					CONTENT_URI_TB_CALLBARRING, null, null, null, null);
			if (c != null) {
				result = isNumberRules(c, number);
				c.close();
			}
		}
		return result;
	}

	/**
	 * Reads column index 2 of each row as a rule and returns true at the first row that matches in
	 * any of four forms; the cursor is closed in the finally block.
	 */
	private static boolean isNumberRules(Cursor c, String number) {
		boolean result = false;
		if (c != null) {
			try {
				while (c.moveToNext()) {
					String interceptNumber = c.getString(2);
					if (number.equals(interceptNumber)) {
						result = true;
						break;
					}

					// Star rule: only the text before the first '*' must match as a prefix, and
					// total lengths must be equal. Example: "8001**" matches "800123" but not
					// "80012".
					int locationStar = interceptNumber.indexOf("*");
					if (locationStar != -1
							&& number.startsWith(interceptNumber.substring(0,
									locationStar))
							&& number.length() == interceptNumber.length()) {
						result = true;
						break;
					}

					// Dot rule: the text before the first '.' must be a prefix, and the number
					// itself must contain no '.'; length is free. Example: "010." matches
					// "01012345678".
					int locationPoint = interceptNumber.indexOf(".");
					if (locationPoint != -1
							&& number.startsWith(interceptNumber.substring(0,
									locationPoint))) {
						int pointSize = 0;
						for (int i = 0; i < number.length(); i++) {
							if (number.substring(i, i + 1).equals(".")) {
								pointSize++;
							}
						}
						if (pointSize == 0) {
							result = true;
							break;
						}
					}

					// Bracket rule: the first five characters of the rule are compiled as a regex
					// and tested against the number's first character. The rule then matches if it
					// ends in '.', ends in '*' with the number four shorter than the rule, or ends
					// in ']' with a one-character number. Example: "[1-3]**" has length 7, so it
					// matches "245".
					if (interceptNumber.startsWith("[")
							&& interceptNumber.length() >= 5) {
						Pattern p = Pattern.compile(interceptNumber.substring(
								0, 5));
						Matcher m = p.matcher(String.valueOf(number.charAt(0)));
						boolean b = m.matches();
						if (b
								&& (interceptNumber.endsWith(".")
										|| interceptNumber.endsWith("*")
										&& number.length() == interceptNumber
												.length() - 4 || interceptNumber
										.endsWith("]") && number.length() == 1)) {
							result = true;
							break;
						}
					}

				}
			} finally {
				c.close();
			}
		}
		return result;
	}

	/**
	 * get the actual protocol info
	 * 
	 * @param externLine
	 * @return
	 */
	public static String getExternLineCharacter(int externLine) {
		String protocol = "";
		if (externLine < 33) {
			protocol = "sip" + externLine;
		} else {
			int prot = (externLine & 0xf0) >> 4;
			int line = externLine & 0x0f;
			switch (prot) {
			case 0x03:
				protocol = "pstn" + (line);
				break;
			case 0x04:
				protocol = "iax2" + (line);
				break;
			case 0x02:
				protocol = "sip" + line;
				break;
			default:
				protocol = "";
			}
		}
		return protocol;
	}

	/**
	 * Inverse of getExternLineCharacter: "sipN" gives N+32, "pstnN" gives N+48 and "iax2N" gives
	 * N+64. The prefix match ignores case, and a missing or non-numeric suffix yields 0. Example:
	 * "pstn2" gives 50, which maps back to "pstn2".
	 */
	public static int getExternLineInteger(String protocol) {
		int result = 0;
		if (!TextUtils.isEmpty(protocol)) {
			if (protocol.toLowerCase().startsWith("sip")) {
				if (protocol.length() >= "sip".length() + 1)
					try {
						result = Integer.parseInt(protocol.substring("sip"
								.length())) + 32;
					} catch (NumberFormatException e) {
					}
			} else if (protocol.toLowerCase().startsWith("pstn")) {
				if (protocol.length() >= "pstn".length() + 1)
					try {
						result = Integer.parseInt(protocol.substring("pstn"
								.length())) + 48;
					} catch (NumberFormatException e) {
					}
			} else if (protocol.toLowerCase().startsWith("iax2")) {
				if (protocol.length() >= "iax2".length() + 1)
					try {
						result = Integer.parseInt(protocol.substring("iax2"
								.length())) + 64;
					} catch (NumberFormatException e) {
					}
			}
		}
		return result;
	}

	public static String getFormattedPhoneNumber(String number) {
		if (number != null) {
			number = numberCharacterFilter(number);
			int start = 0;
			if (number.startsWith("sip") || number.startsWith("tel")) { // strip the "sip:" / "tel:" prefix
				// Without a colon, indexOf returns -1, so start stays 0 and nothing is cut.
				start = number.indexOf(":") + 1;
			}
			if (start > 0) {
				number = number.substring(start);
			}
			int end = number.indexOf("@");
			// A leading '@' (index 0) is not treated as a domain separator.
			if (end > 0) {
				number = number.substring(0, end);
			}

			// An IP address typed with '*' separators, as dial pads lack '.', is turned into
			// dotted form.
			if (isIpAddress(number)) {
				number = number.replace("*", ".");
			} else {
				// An "ip:port" value is returned early, cut at any '/', and skips separator
				// stripping.
				if (number.contains(":")) {
					String[] splited = number.split(":");
					if (splited.length == 2) {
						String pre = splited[0];
						if (isIpAddress(pre)) {
							number = number.contains("/") ? number.substring(0,
									number.indexOf("/")) : number;
							return number;
						}
					}
				}

				// "anonymous" is kept unchanged. With the SIP numbering plan, every "tel_" and
				// "_v" is removed; otherwise PhoneNumberUtils.stripSeparators keeps only dialable
				// characters.
				if (!"anonymous".equalsIgnoreCase(number)) {
					if(useSipNumberingPlan()){
						number = number.replace(TEL_SEGMENT, "").replace("_v", "");
					}else{
						number = PhoneNumberUtils.stripSeparators(number);
					}
				}
			}

		}
		return number;
	}

	/**
	 * 当 Agent Customize 为 2 时，去掉号码中的空白字符、括号和连字符
	 * @param number
	 * @return
	 */
	private static String numberCharacterFilter(String number) {
		// Runs before every other step of getFormattedPhoneNumber, so spaces and brackets are gone
		// before prefix and IP handling.
		int agentCustomize = ConfigManager.getInstance().getIntConfig(
				"EUI CONFIG MODULE", "Net Config", "Agent Customize");
		if (Integer.valueOf(agentCustomize).intValue() == 2) {
			Pattern pattern = Pattern.compile("[\\s()-]");
			number = pattern.matcher(number).replaceAll("");
		}
		return number;
	}

	/**
	 * 号码传给UIS前，将“;”替换为“_”
	 * 
	 * @param number
	 * @return
	 */
	public static String checkNumberSendToUIS(String number) {
		if (number != null && number.contains(";")) {
			number = number.replace(";", "_");
		}
		return number;
	}

	/**
	 * 从UIS接收到的号码，将“_”恢复为“;”
	 * 
	 * @param number
	 * @return
	 */
	public static String checkNumberFromUIS(String number) {
		if (number != null && number.contains("_")) {
			// Every underscore is converted, including any that was in the number before
			// checkNumberSendToUIS ran.
			number = number.replace("_", ";");
		}
		return number;
	}

	/**
	 * Returns 0 unless given exactly one dial-pad character. Digits map to KEYCODE_0 plus the
	 * digit because KEYCODE_0 to KEYCODE_9 are consecutive, so "7" gives KEYCODE_7.
	 */
	public static int getDialPadKeyCode(String keyStr) {
		int value = 0;
		if (keyStr != null && keyStr.length() == 1
				&& DIALPAD_CHARACTER.contains(keyStr)) {
			if (keyStr.equals("*")) {
				value = KeyEvent.KEYCODE_STAR;
			} else if (keyStr.equals("#")) {
				value = KeyEvent.KEYCODE_POUND;
			} else {
				value = KeyEvent.KEYCODE_0 + Integer.parseInt(keyStr);
			}
		}
		return value;
	}

	public static String getDialPadKeyStr(int keyCode) {
		String value = "";
		// KEYCODE_0 through KEYCODE_POUND covers the ten digits, star and pound as one consecutive
		// range; any other code yields "".
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_POUND) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_STAR:
				value = "*";
				break;
			case KeyEvent.KEYCODE_POUND:
				value = "#";
				break;
			default:
				value = String.valueOf(keyCode - KeyEvent.KEYCODE_0);
				break;
			}
		}
		return value;
	}

	public static String getProtocolFromExternLine(Context context, int line) {

		String result = null;
		SharedPreferences sp = context.getSharedPreferences(
				"asconfig_preferences", 0);
		// Line counts are stored as strings, default 4 SIP and 0 PSTN, and are parsed without a
		// catch.
		int sipcount = Integer.parseInt(sp.getString("sip_line", "4"));
		int pstncount = Integer.parseInt(sp.getString("pstn_line", "0"));
		if (line <= sipcount && line > 0) {// 1-sipcount,SIP
			result = "sip" + (line);
		} else if (line >= sipcount && line < sipcount + pstncount) {
			result = "pstn" + (line - sipcount);
		}
		return result;
	}

	/**
	 * 判断号码是否是IP地址形式
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isIpAddress(String value) {
		// Treats '*' as '.', parses each dot-separated block as an integer from 0 to 255 and
		// requires exactly four blocks. An empty or non-numeric block makes parseInt throw, giving
		// false, and "1.2.3" fails with three blocks.
		boolean result = false;
		if (value.contains("*")) {
			value = value.replace("*", ".");
		}
		int start = 0;
		int end = value.indexOf('.');
		int numBlocks = 0;
		while (start < value.length()) {

			if (end == -1) {
				end = value.length();
			}

			try {
				int block = Integer.parseInt(value.substring(start, end));
				if ((block > 255) || (block < 0)) {
					return result;
				}
			} catch (NumberFormatException e) {
				return result;
			}

			numBlocks++;

			start = end + 1;
			end = value.indexOf('.', start);
		}
		if (numBlocks == 4) {
			result = true;
		}
		return result;
	}

	public static boolean isTelFormatNumber(String number) {
		boolean result = false;
		if (number != null) {
			// True if "tel_" appears anywhere in the number, not just at the start.
			if (number.contains(TEL_SEGMENT)) {
				result = true;
			}
		}
		return result;
	}
	
	public static boolean useSipNumberingPlan(){
		// Any nonzero value turns the SIP numbering plan on.
		return ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
				"Tele Config", "SIP Number Plan") != 0;
	}

	private static boolean isDnd(String protocol) {
		boolean dnding = false;
		ConfigManager cm = ConfigManager.getInstance();
		int dndValue = cm.getIntConfig("EUI CONFIG MODULE", "Port Config",
				"P1 Enable DND");

		// 0 means off, 1 means on for all lines, and 2 reads a per-line item such as "SIP1 Enable
		// DND" built from the protocol. Any other value leaves DND off.
		switch (dndValue) {
		case 0:
			dnding = false;
			break;
		case 1:
			dnding = true;
			break;
		case 2:
			// per-line DND; without a known line DND is treated as on
			dnding = true;
			if (protocol != null) {
				String lineDndItem = protocol.toUpperCase() + " Enable DND";
				int value = cm.getIntConfig("EUI CONFIG MODULE",
						"SIP Line List", lineDndItem);
				dnding = value == 1;
			}
			break;
		}
		return dnding;
	}
	
	private static boolean useWhiteListInDndMode(){
		// Only the value 1 enables whitelist exceptions during DND.
		return ConfigManager.getInstance().getIntConfig(
				"EUI CONFIG MODULE", "Port Config", "P1 Enable DND WList") == 1;
	}

}
