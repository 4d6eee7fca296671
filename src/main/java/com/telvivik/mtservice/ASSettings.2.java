package com.telvivik.mtservice;

import android.util.Log;

import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Thin wrapper over impv2Client: each method makes one RPC and never throws OncRpcException or
 * IOException. Those are logged and turned into a fallback result, so callers must check return
 * values instead of catching. Other runtime exceptions still propagate.
 */
public class ASSettings {



	/**
	 * Every access to imp is inside an hasRPCInstance() branch; keep that guard on any new method
	 * so imp is never dereferenced unchecked.
	 */
	private impv2Client imp = null;


	/**
	 * Setters share one contract: the RPC's own return code on a completed call, or -1 when the
	 * guard fails or the call throws.
	 */
	public int setWanDNS1(String dns1) {
		// Preset to -1 so a skipped or failed call still returns a defined code.
		int setRpcReturnCode = -1;
		// When this is false no RPC is attempted and the preset value is returned unchanged.
		if (hasRPCInstance()) {
			try {
				setRpcReturnCode = imp.vp_set_wan_dns1_1(dns1);
			} catch (OncRpcException e) {
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		// Logged after the try block, so the line is written on success, skipped call and caught
		// failure alike.
		Log.i("ASSettings", "setWanDNS1() " + "dns1 = " + dns1
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * String getters return "" when the guard fails or the call throws, so "" cannot be told apart
	 * from a server that stores an empty value.
	 */
	public String getWanDNS2() {
		// Must be non-null: it is concatenated into the log and handed back to callers that may
		// not check for null.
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
	 * The user name is logged in full, unlike the password methods below.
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
		return wanPPPoEPassword;
	}

	/**
	 * The plain password goes only to the RPC; the log gets "***" in its place.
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
		// Keep "***" here; putting the parameter in this concatenation would write the password to
		// the log.
		Log.i("ASSettings", "setWanPPPoEPassword() " + "password = " + "***"
				+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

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
		// Whatever vp_get_wan_ntp_server_1 returns is logged and returned unchanged.
		Log.i("ASSettings", "getWanNTPServer() " + "wanPPPoEPassword = " + wanNTPServer);
		return wanNTPServer;
	}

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
	 * Int getters use -1 as the failure value, so a real stored -1 looks the same as a skipped or
	 * failed RPC.
	 */
	public int getWanPhysicalStatus() {
		// -1 stays only if the RPC is skipped or throws.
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
	 * enable is forwarded as given; no range check happens on this side.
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
	 * value is forwarded as given; any limits are up to the receiving side.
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
	 * The returned value is the real password even though the log line shows "***".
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
		// Masked to match the other password methods.
		Log.i("ASSettings", "getAutoProvisionPassword() " + "autoProvisionPassword = "
				+ "***");
		return autoProvisionPassword;
	}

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
	 * protocol is passed through unchanged, so its meaning is the same as in
	 * vp_set_auto_protocol_1.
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
	 * time reaches the RPC as an unchecked int; negative or zero values are not rejected here.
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
	 * index is not range-checked locally; out-of-range handling is whatever vp_get_sip_server_1
	 * does, and a throw from it still ends up as "".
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
	 * Both index and server go straight to the RPC. The -1 fallback cannot be told apart from a -1
	 * the server might return.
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
	 * Only the index is logged; the password returned to the caller is unmasked.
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
	 * Same masking rule as the other password setters: index and return code are logged, the
	 * password is not.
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
	 * Returns -1 on a skipped or failed call, like the other int getters, whatever values the flag
	 * normally takes.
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

}
