package com.telvivik.mtservice;

import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Thin wrapper over the impv2Client RPC calls. Every method has the same shape: return a fallback
 * value, call the remote procedure only when hasRPCInstance() is true, log failures, then log the
 * outcome.
 */
public class ASSettings {
	/**
	 * Every use of imp below sits behind hasRPCInstance(); a new method should keep that guard
	 * rather than dereferencing imp directly.
	 */
	private impv2Client imp = null;
	
	public 	 int getDSPVideoCodec()
	{
		// -1 is what callers get when no RPC instance is available or the call throws. A remote
		// result of -1 would look the same, so callers cannot tell the two cases apart by value
		// alone.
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
		// Logged after the call, so the value shown is the one actually returned, fallback
		// included.
		Log.i("ASSettings", "getDSPVideoCodec() dspVideoCodec = " + dspVideoCodec);
		return dspVideoCodec;
	}
	
	public 	 int setDSPVideoCodec(int value)
	{
		// Setters use the same -1 fallback for the result code. -1 therefore means either "not
		// sent or failed locally" or whatever the remote side means by -1.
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
		// The requested value and the result code are logged together, so a failed write can be
		// matched to its input.
		Log.i("ASSettings", "setDSPVideoCodec() value = " + value + " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 int getSipStatus(int index)
	{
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
	
	/**
	 * Index and enable flag are forwarded unchanged; no range check is done on this side.
	 */
	public 	 int setSTUNState(int index, int enable)
	{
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
		// String getters fall back to "" rather than null when the call is skipped or throws.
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
	
	/**
	 * Same index argument as getSTUNServer, passed through unchanged.
	 */
	public 	 int getSTUNPort(int index)
	{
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
	
	/**
	 * Server and port are sent in one RPC, so both are written together; there is no separate port
	 * setter here.
	 */
	public 	 int setSTUNServer(String server, int port)
	{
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
	
	/**
	 * The argument is forwarded as is. Whether any given value triggers a reset is decided by the
	 * remote side.
	 */
	public 	 int setFactoryReset(int  value)
	{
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

	
	/**
	 * The int argument is passed straight through to the remote getter and also appears in the log
	 * line.
	 */
	public 	 String getSESServer(int  value)
	{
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
	
	/**
	 * The argument order is (value, server), matching vp_set_ses_server_1; keep it when calling
	 * this method.
	 */
	public 	 int setSESServer(int value, String server)
	{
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
	
	/**
	 * The user name is logged in full alongside the result code.
	 */
	public 	 int setWanTR069User(String user)
	{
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
		// Only the method name is logged here, never the returned value, so the password stays out
		// of the log; keep it that way.
		Log.i("ASSettings", "getWanTR069Password()");
		return wanTR069Password;
	}
	
	public 	 int setWanTR069Password(String password)
	{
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
		// The password argument is left out of this log line; only the RPC result code is written.
		Log.i("ASSettings", "setWanTR069Password() |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}
	
	public 	 String getWanTR069Url()
	{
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

	
	/**
	 * Returns -1 when unavailable, which is never a valid port number, so callers can treat
	 * negative results as "unknown".
	 */
	public 	 int getRTPInitalPort()
	{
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
	
	/**
	 * Same -1 fallback as the other int getters.
	 */
	public 	 int getRTPPortQuantilty()
	{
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
	
	/**
	 * Writes through vp_set_sip_server_name_1; it is the setter paired with getSipServerName
	 * despite the shorter name.
	 */
	public 	 int setServerName(int index, String name)
	{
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
	
	/**
	 * Index and string value are forwarded without validation; a null value is passed to the RPC
	 * client as is.
	 */
	public 	 int setLineKeyValue(int index, String value)
	{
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
	
	/**
	 * The sixth, seventh and eighth codec getters and setters share one pattern and differ only in
	 * the RPC they call.
	 */
	public 	 int getDSPSixthCodec()
	{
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
	
	/**
	 * Same -1 fallback as getDSPDTMFPayloadType.
	 */
	public 	 int getDSPAmrPayloadType()
	{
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
}
