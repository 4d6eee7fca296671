package com.telvivik.mtservice;

import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Each public method wraps one remote procedure on imp for the entry chosen by index, and nothing
 * is cached, so every call makes a round trip. Checked RPC and I/O failures never reach the
 * caller. They are logged and turned into a sentinel: -1 for int results and "" for strings.
 */
public class ASSettings {

	// used to call procedure in ONC
	private impv2Client imp = null;

	/* Ban receiving anonymous calls. */
	public int setSipBanAnonymous(int index, int enable) {
		// Preset to -1 so this is what returns when hasRPCInstance() is false or the call throws.
		// A remote reply of -1 looks exactly the same to the caller.
		int setRpcReturnCode = -1;
		// When this is false no remote call is made and the preset value goes straight to the log
		// and return.
		if (hasRPCInstance()) {
			try {
				// index and enable go through unchanged. Nothing here limits enable to 0 or 1 or
				// checks index, so any rejection shows only in the returned code.
				setRpcReturnCode = imp.vp_set_sip_ban_anonymous_1(index, enable);
			}  catch (OncRpcException e) {
				// Only OncRpcException and IOException are caught. Any unchecked exception from
				// the client propagates to the caller.
				Log.e("ASSettings", e.toString());
			} catch (IOException e) {
				Log.e("ASSettings", e.toString());
			}
		}
		// The log line runs on every path, including skipped and failed calls, so it shows the
		// sentinel rather than an error marker.
		Log.i("ASSettings", "setSipBanAnonymous()"
					+ " index = " + index
					+ " |enable = " + enable
					+ " |setRpcReturnCode = " + setRpcReturnCode);
		return setRpcReturnCode;
	}

	/**
	 * Reads the registration state for index. It returns -1 when no call was made or the call
	 * failed.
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
	 * Writes the registration state directly through the remote procedure. status is not checked
	 * against any set of values here.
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
	
	public String getSipDisplayName(int index) {
		// Preset to "" so a skipped or failed call returns an empty string. Callers cannot tell
		// this apart from an entry whose display name is really empty.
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
	 * name is sent as given, with no null or length check here. The result is only the remote
	 * return code, or -1 on local failure.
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
	 * Returns -1 when no call was made or it failed, which is never a usable port number.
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
	 * port is not range checked here. For example, 70000 or -5 is sent unchanged, and only the
	 * returned code shows whether it was accepted.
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
	 * Same sentinel rule as getSipLocalPort: -1 means no value was read.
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
	 * Like setSipLocalPort, the port value is passed through without bounds checking.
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

	public String getSipDomain(int index) {
		// An empty result can mean no call, a failed call, or an empty domain. Check the log to
		// tell them apart.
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
	 * domain is forwarded as is. This class applies no format or null check.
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
	 * The state is returned as the raw int from the remote side. Only -1 is given a meaning here,
	 * as the failure sentinel.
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
	 * enable is forwarded as an int. Values other than 0 and 1 are not filtered here.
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
	 * Raw int state. A -1 may come from a local failure or from the remote side.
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
	 * Raw int state, with the same -1 sentinel rule as the other getters.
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
	 * Raw int state, with the same -1 sentinel rule as the other getters.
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
	 * Raw int state, with the same -1 sentinel rule as the other getters.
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
	 * The mode is returned as the raw int code from the remote side. This class does not map it to
	 * names.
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
	 * mode is forwarded unchanged, so the caller must use codes the remote side accepts.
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
	 * Raw int state, with the same -1 sentinel rule as the other getters.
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
	 * Raw int state, with the same -1 sentinel rule as the other getters.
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
		// The edition is an opaque int code. -1 means nothing was read.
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
	 * edition is sent without validation. The return code is the only feedback.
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
	 * The edition is an opaque int code. -1 means nothing was read.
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
	 * edition is sent without validation. The return code is the only feedback.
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
	 * The protocol comes back as an int code from vp_get_sip_transport_potocol_1. -1 means nothing
	 * was read.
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
	 * protocol is forwarded unchanged through vp_set_sip_transport_potocol_1.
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

	public String getSipBackupServer(int index) {
		// Preset to "". A skipped or failed call cannot be told apart from an empty backup server
		// entry.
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
	 * backup is forwarded as is, with no null or format check in this class.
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
	 * Returns -1 when no call was made or it failed, so -1 is never a real backup port.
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

}
