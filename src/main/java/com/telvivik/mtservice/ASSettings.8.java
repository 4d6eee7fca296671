package com.telvivik.mtservice;
import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Thin wrapper over impv2Client: each method makes one remote call and turns every failure into a
 * fallback value, -1 for int results and "" for String results. Errors are logged and never
 * rethrown, so a caller cannot tell a failed call from a remote side that really returned -1 or
 * "".
 */
public class ASSettings {
	/**
	 * Dereferenced only after hasRPCInstance() returns true. Every method checks that first, and
	 * any new method should do the same before touching imp.
	 */
	private impv2Client imp = null;

	/**
	 * Returns the remote return code unchanged when the call goes through. Returns -1 when
	 * hasRPCInstance() is false or the call throws OncRpcException or IOException.
	 */
	public int setActionURLSetting(int arg1, String arg2) {
		// Pre-set to -1 so that the skipped-call and exception paths both fall through to the same
		// log and return.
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
		// Logged at info level on every path, including failures, so the -1 fallback shows up here
		// next to the arguments.
		Log.i("ASSettings", "setActionURLSetting()" + " arg1 = " + arg1 + "arg2 = " + arg2 + " setRpcReturnCode = "
				+ setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Returns "" when the call is skipped or fails. The result is only logged, not checked, before
	 * it is returned.
	 */
	public String getActiveURISetting() {
		// This "" is what callers see on every failure path, so an empty string cannot mean "no
		// URI configured" as distinct from "RPC unavailable".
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

	/**
	 * Same return contract as setActionURLSetting: the remote code, or -1 if the call was skipped
	 * or threw.
	 */
	public int setActiveURISeting(String arg1) {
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

	/**
	 * Any value is passed straight through from the remote call. -1 is the local fallback, so
	 * callers should treat it as unknown rather than as a state.
	 */
	public int getSNTPState() {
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

	/**
	 * enable is forwarded as given; no range check is done on this side.
	 */
	public int setSNTPState(int enable) {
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

	/**
	 * Returns -1 if the call was skipped or threw, otherwise the remote value as-is.
	 */
	public int getMMIWebServiceType() {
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

	/**
	 * arg1 is forwarded unchanged and selects which port is read. -1 is the local fallback, never
	 * a port the remote side reported.
	 */
	public int getMMIWebServicePort(int arg1) {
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

	/**
	 * arg1 and arg2 are forwarded in this order to vp_set_mmi_webserver_port_1, mirroring the
	 * single arg1 key of getMMIWebServicePort. Swapping them changes which entry is written.
	 */
	public int setMMIWebServicePort(int arg1, int arg2) {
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

	/**
	 * Forwards enable unchanged. Returns the remote code, or -1 when the call was skipped or
	 * threw.
	 */
	public int setWanTR069State(int enable) {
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

	/**
	 * type is forwarded with no validation; -1 is returned on any local failure.
	 */
	public int setWanTR069Type(int type) {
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

	/**
	 * Takes a String, unlike getLangageType, which returns an int. A value read from the getter
	 * cannot be passed back here without converting it.
	 */
	public int setLanguageType(String type) {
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

	/**
	 * arg1 is a String key forwarded to the remote call. It is only logged on this side and may be
	 * null or empty as far as this method is concerned.
	 */
	public String getAudioCodec(String arg1) {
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

	/**
	 * Same keyed-lookup pattern as getAudioCodec, but int-valued: -1 on a skipped or failed call,
	 * otherwise the remote bit rate as returned.
	 */
	public int getAudioEncRTPBitRate(String arg1) {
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

	/**
	 * String-valued video getters from here on return "" on failure. int-valued ones, such as the
	 * width and height getters, return -1.
	 */
	public String getVideoDecCodec(String arg1) {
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

	/**
	 * Width and height come from separate remote calls. A pair read back to back is not guaranteed
	 * to describe the same moment, and either one may be -1 on its own.
	 */
	public int getVideoDecFrameWidth(String arg1) {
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

	/**
	 * Target values on the encoder side are read one per call. Combine them only after checking
	 * each one for the -1 fallback.
	 */
	public int getVideoEncTargetFrameRate(String arg1) {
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

	/**
	 * Current and average rates are separate remote reads keyed by arg1. Any of them can
	 * independently come back as -1 if its own call fails.
	 */
	public int getVideoDecCurrentFrameRate(String arg1) {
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

}
