package com.telvivik.mtservice;

import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Thin wrapper over the impv2Client RPC stub. Every getter and setter follows one pattern: if
 * hasRPCInstance() is false, or the call throws OncRpcException or IOException, the failure is
 * logged and a default value is returned. Callers therefore never see these two checked exceptions
 * and must test the returned value instead. Any other exception thrown by the stub is not caught
 * and reaches the caller.
 */
public class ASSettings {

	/**
	 * Starts as null and is only dereferenced after hasRPCInstance() returns true, so that check
	 * must stay in front of every use of imp.
	 */
	private impv2Client imp = null;

	// sip proxy username
	public int setSipProxyUserName(int protocol_id, String username) {

		// The value -1 serves both for "no RPC instance" and for "call threw". A -1 returned by
		// the remote side looks the same to the caller.
		int rt = -1;
		// When this check fails, nothing is sent and the method falls through to the log line with
		// rt still -1.
		if (hasRPCInstance()) {
			try {
				rt = imp.vp_set_sip_proxy_username_1(protocol_id, username);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		// This log line runs on every path, including skipped and failed calls, so the log always
		// shows the code actually returned. The username is written in plain text.
		Log.i("ASSettings", "setSipProxyUserName()" + " index = " + protocol_id
				+ " |user = " + username + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// sip proxy password
	public String getSipProxyPassword(int protocol_id) {
		// An empty string is returned when there is no instance or the call fails. Callers cannot
		// tell this apart from a password that really is empty.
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
		// The real password is returned to the caller. Only the log line masks it.
		return password;
	}

	public int setSipProxyPassword(int protocol_id, String password) {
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
		// The value -1 is the failure default for every int getter in this class. A remote state
		// of -1 cannot be told apart from a failed read.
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

	/**
	 * The enable value is passed through unchecked. Any range rules for it are enforced by the
	 * remote side, if at all.
	 */
	public int setSipLongContentState(int protocol_id, int enable) {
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
		// The value -1 means "unknown" here, not a timeout length. Callers should not use it as a
		// duration.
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

	/**
	 * The timeout is passed through as given, with no bounds check. Zero or negative values reach
	 * the remote side unchanged.
	 */
	public int setSipSessionTimeout(int protocol_id, int timeout) {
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
		// As with the password getter, an empty string means either "no URI set" or "read failed".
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
		// Unlike the password setters, the URI is written to the log in full.
		Log.i("ASSettings", "setSipBlfListUri()" + " index = " + protocol_id
				+ " |uri = " + uri + " |" + "setRpcReturnCode = " + rt);
		return rt;
	}

	// callerId type
	public int getSipCallerIdType(int protocol_id) {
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

	/**
	 * The type codes are defined by the remote side and are forwarded without validation.
	 */
	public int setSipCallerIdType(int protocol_id, int type) {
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
		// The five codec slots are separate RPC calls with no index parameter. Reading or writing
		// one slot does not touch the others in this class. The DSP methods take no protocol_id,
		// so they do not select a protocol the way the SIP methods do.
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
	 * The value is forwarded as an opaque code. Setting the same code in two slots is not
	 * prevented here.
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
		// Same -1 default as the codec getters. A payload length of -1 therefore always means the
		// read did not succeed.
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
	 * The length is forwarded unchecked. Any rounding or rejection is left to the remote side and
	 * shows up only in the returned code.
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
	 * The logged key is "type" rather than "value", matching the parameter name. Log searches must
	 * use that key.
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
	 * Like the other DSP setters, this returns -1 without contacting the remote side when no RPC
	 * instance is available.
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

}
