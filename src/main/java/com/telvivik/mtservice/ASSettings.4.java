package com.telvivik.mtservice;
import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Each public method forwards one per-profile setting to the matching impv2Client call and never
 * lets OncRpcException or IOException escape to the caller. Any other unchecked exception thrown
 * by that call still reaches the caller.
 */
public class ASSettings {

    /**
     * Nothing in these getters and setters assigns this field, and each one reads it only after
     * hasRPCInstance() returns true.
     */
    private impv2Client imp = null;

    /**
     * Every setter has the same shape: rc starts at -1, is replaced by the remote return code only
     * if the call completes, and is logged and returned either way. No range or sign check is made
     * here, so a negative port, time or flag goes to the remote call as it is.
     */
    public int setSipBackupPort(int profileIndex, int value){
        // A skipped call and a thrown call both leave -1 here. The caller cannot tell those cases
        // from a remote call that itself returns -1.
        int rc = -1;
        // When this is false, nothing is sent and the -1 default stands.
        if (hasRPCInstance()) {
            try {
                rc = imp.vp_set_sip_backup_port_1(profileIndex, value);
            } catch (OncRpcException e) {
                // Only toString() is logged, so the stack trace is lost. The method then falls
                // through to the info log and returns the default.
                Log.e("ASSettings", e.toString());
            } catch (IOException e) {
                Log.e("ASSettings", e.toString());
            }
        }
        // This line is logged on every path, including skipped and failed calls. A
        // "setRpcReturnCode = -1" line can therefore mean that no call was made at all.
        Log.i("ASSettings", "setSipBackupPort() index = " + profileIndex +
                " |port = " + value +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
    /**
     * The int getters mirror the setters: they return -1 when the read is skipped or throws, and
     * callers cannot tell that from a stored -1.
     */
    public int getSipExpireTime(int profileIndex){
        int sipExpireTime = -1;
        if (hasRPCInstance()) {
            try {
                // profileIndex is passed on unchecked, because this class keeps no count or bounds
                // of profiles.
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
     * The String getters fall back to "" rather than null when the read is skipped or throws. An
     * empty stored value and a failed read therefore look the same to the caller.
     */
    public String getSipUserAgent(int profileIndex){
        String sipUserAgent = "";
        if (hasRPCInstance()) {
            try {
                // If the remote call returns null, that null replaces the "" default, is logged as
                // "null" and is returned as it is.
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
     * The state getters and setters carry the flag as a plain int with no mapping to boolean. The
     * -1 failure default has to be checked before the result is treated as on or off.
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
     * The full key is returned to the caller, and only the log line below hides it.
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
        return sipSignalKey;
    }
    /**
     * The key is sent as given, with no null or length check in this method.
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
        // The key is masked here the same way as in the getter, so this line does not write the
        // key either.
        Log.i("ASSettings", "setSipSignalKey() index = " + profileIndex +
                " |key = ***" +
                " |setRpcReturnCode = " + rc);
        return rc;
    }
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
     * This getter is handled like getSipSignalKey: the full value goes back to the caller and is
     * masked in the log.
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
        return sipMedialKey;
    }
    /**
     * This setter is handled like setSipSignalKey: the value is sent unchecked and is masked in
     * the log.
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
     * The proxy server, port and user name are logged in full, unlike the two keys.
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
}
