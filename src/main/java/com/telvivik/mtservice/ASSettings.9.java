package com.telvivik.mtservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;
import java.util.regex.Pattern;

import org.acplt.oncrpc.OncRpcException;

/**
 * Video layout and DSS key accessors, VLAN and TR069 calls, shared
 * preferences helpers and SIP line/registration helpers.
 */
public class ASSettings {
	/**
	 * mContext backs the shared preference helpers. Every helper except isDefaultTelFormatOutgoing
	 * catches the exception a null context raises and falls back to the default value or false.
	 */
	private Context mContext = null;
	/**
	 * imp is used only after hasRPCInstance() returns true. Otherwise every RPC wrapper below
	 * returns its initial sentinel unchanged.
	 */
	private impv2Client imp = null;

	/**
	 * Returns -1 when there is no RPC client or when the call throws OncRpcException or
	 * IOException. A caller cannot tell this apart from a real -1 sent by the remote side. Every
	 * int-returning RPC wrapper below follows the same rule.
	 */
	public int getVideoEncAverageBitRate(String arg1) {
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

	/**
	 * Returns "" when there is no RPC client or the call fails. A null returned by the remote call
	 * itself is passed on unchanged.
	 */
	public String getDsskeyValue(int index) {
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
		// This getter starts from null, unlike the DSS key getters, so a missing client or a
		// failed call yields null rather than "".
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

	/**
	 * Reads from the "asconfig_preferences" file. Any exception yields defaultValue, including a
	 * ClassCastException when the key holds a value of another type.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		Log.i("ASSettings", "getBoolean() " + "key = " + key + " defaultValue = " + defaultValue);

		boolean booleanValue = defaultValue;
		try {
			booleanValue = mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
		} catch (Exception e) {
			Log.e("ASSettings", "Query sharedpreferences value of Boolean type failed ! key = " + key + " |defaultValue = " + defaultValue);
		}

		return booleanValue;
	}

	public boolean setBoolean(String key, boolean value) {
		Log.i("ASSettings", "setBoolean() " + "key = " + key + " value = " + value);

		boolean ret = false;
		try {
			// commit() writes synchronously, and its boolean result is discarded. So ret only
			// reports that no exception was thrown. The String, int and long setters below behave
			// the same way.
			mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
			ret = true;
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of Boolean type failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public String getString(String key, String defaultValue) {
		Log.i("ASSettings", "getString() " + "key = " + key + " defaultValue = " + defaultValue);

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
			mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putString(key, value).commit();
			ret = true;
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of String failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public int getInt(String key, int defaultValue) {
		Log.i("ASSettings", "getInt() " + "key = " + key + " defaultValue = " + defaultValue);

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
			mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
			ret = true;
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of Int failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	public long getLong(String key, long defaultValue) {
		Log.i("ASSettings", "getInt() " + "key = " + key + " defaultValue = " + defaultValue);

		long intValue = defaultValue;
		try {
			// As with the other getters, a key stored as another type yields defaultValue.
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
			mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
			ret = true;
		} catch (Exception e) {
			Log.e("ASSettings", "Save sharedpreferences value of Int failed ! key = " + key + " |value = " + value);
		}

		return ret;
	}

	/**
	 * Uses the default locale for formatting. A format that does not fit args throws
	 * IllegalFormatException to the caller.
	 */
	public static String formatKey(final String format, final Object... args) {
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
		// find() succeeds when the pattern matches anywhere in key, not only the whole key. A full
		// match needs an anchored pattern.
		return p.matcher(key).find();
	}

	/**
	 * Get the line number from the line key
	 * 
	 * @param key
	 */
	public static int getPatternMatchedLine(String key) {
		// Reads only the fourth character as the line number, so "sip2" gives 2. A key shorter
		// than four characters throws StringIndexOutOfBoundsException, and a non-digit there
		// throws NumberFormatException. For "sip12" the result is 1.
		return Integer.valueOf(key.substring(3, 4));
	}

	/**
	 * Returns "" when there is no RPC client or when line is not sip, pstn or iax2, ignoring case.
	 */
	public String getExternLineName(String line, int lineIndex) {
		String lineName = "";
		if (!hasRPCInstance()) {
			// not ready yet
		} else {
			if ("sip".equalsIgnoreCase(line)) {
				lineName = getSipServerName(lineIndex);
				// When the SIP server name is null or empty, the SIP number is used instead.
				if (TextUtils.isEmpty(lineName)) {
					lineName = getSipNumber(lineIndex);
				}
			} else if ("pstn".equalsIgnoreCase(line)) {
				// lineIndex is zero-based and the label is one-based, so index 0 gives "PSTN1".
				lineName = "PSTN" + (lineIndex + 1);
			} else if ("iax2".equalsIgnoreCase(line)) {
				lineName = "IAX2" + (lineIndex + 1);
			}
		}
		return lineName;
	}

	/**
	 * Returns "" when there is no RPC client. Returns "false" for unusable input or an
	 * unregistered line. Returns "true_sipN" when line N has status 200, where N may be the
	 * fallback line.
	 */
	public String getExternLineRegisterStatus(String line) {

		String retStatus = "";
		if (!hasRPCInstance()) {
			// not ready yet
		} else {
			retStatus = "false";
			Integer iLineNumber = 0;
			// The stored counts must be decimal strings. A non-numeric value throws
			// NumberFormatException out of this method, since no catch surrounds these parses.
			int nSipLine = Integer.parseInt(getString("sip_line", "4"));
			int nPstnLine = Integer.parseInt(getString("pstn_line", "0"));
			int nLineCount = nSipLine + nPstnLine;
			int nTotalLine = nLineCount * 2 + 1;

			if (!TextUtils.isEmpty(line) && line.toLowerCase().startsWith("sip")) {
				// Only the last character is parsed: "sip3" gives 3, "sip12" gives 2. A non-digit
				// there returns "false".
				String strRegLine = line.substring(line.length() - 1);
				try {
					iLineNumber = Integer.parseInt(strRegLine);
				} catch (Exception ex) {
					return retStatus;
				}
				if (iLineNumber > 0 && iLineNumber < nTotalLine) {
					// The getSip* calls take zero-based indices, so line N is queried as N - 1.
					// Registration is checked on the requested line only, never on the fallback
					// line.
					if (getSipRegisterStatus(iLineNumber - 1) == 1) {
						if (getSipStatus(iLineNumber - 1) == 200) {
							retStatus = "true_sip" + iLineNumber;
						} else {
							// out of callmanager lines
							if (iLineNumber > nLineCount) {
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

		return retStatus;
	}

	public boolean isDefaultTelFormatOutgoing() {
		// There is no try here, so a null context or a non-boolean value stored under this key
		// throws, unlike getBoolean.
		return mContext.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).getBoolean("tel_format_outgoing", false);
	}
}
