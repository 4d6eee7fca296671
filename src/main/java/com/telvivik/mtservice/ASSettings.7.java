package com.telvivik.mtservice;

import android.util.Log;
import com.telvivik.mtservice.rpc.impv2Client;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Bridge from app code to the settings service over ONC RPC. Every method follows one pattern:
 * check hasRPCInstance(), make exactly one call on imp, log the outcome at info level, and return.
 * Nothing is validated, range-checked or cached here. Arguments reach the remote side unchanged
 * and results come back unchanged. When the call is skipped or fails, int methods return -1 and
 * String methods return "".
 */
public class ASSettings {

    /**
     * Starts null. Each method dereferences it only inside the hasRPCInstance() branch, so that
     * check has to stay in front of any new call on imp.
     */
    private impv2Client imp = null;

    public int set8021PQoSPriority(int priority) {
        // -1 is returned when no RPC instance exists or the call throws. A remote answer of -1
        // looks the same to the caller, so -1 alone does not show whether the setting was applied.
        int setRpcReturnCode = -1;

        // Without an instance no RPC is made and the method falls straight through to the log line
        // with the default.
        if (hasRPCInstance()) {
            try {
                setRpcReturnCode = imp.vp_set_8021qos_priority_1(priority);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        // Reached on every path, so the log shows the value actually returned, including the -1
        // default.
        Log.i("ASSettings", "set8021PQoSPriority() arg1 = " + priority + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int get8021PQoSDataValue() {
        // -1 here means no instance, an RPC or I/O failure, or a remote -1. Callers cannot tell
        // these apart.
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
        // Same contract as the other setters: the remote return code is passed back as is, and -1
        // covers both a skipped and a failed call.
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
        // The state is an int, not a boolean, and it is returned without being mapped to one.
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

    /**
     * enable is sent as given. Any int, not only 0 or 1, reaches the remote side.
     */
    public int setLanVlanState(int enable) {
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

    /**
     * The id is sent without a range check. Whether a value is accepted is decided remotely and
     * shows up only in the return code.
     */
    public int setLanPortVlanId(int id) {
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
        // Mode values are opaque ints here. They are returned exactly as the remote side reports
        // them.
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

    /**
     * time is passed through with no unit conversion and no bounds check.
     */
    public int setLLDPTimerDuration(int time) {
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

    /**
     * Read through its own RPC, separate from the non-custom DHCP option above. The two values are
     * never combined here.
     */
    public int getAutoProvisionDHCPOptionCustom() {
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
        // String getters start from "" rather than null. A skipped or failed call therefore
        // returns an empty string, which callers cannot tell from an empty value stored remotely.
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

    /**
     * The server string is forwarded untouched. No trimming, format check or null check happens
     * here.
     */
    public int setAutoProvisionPnPServer(String server) {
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
        // The server is logged as passed. A null argument prints as "null" through string
        // concatenation.
        Log.i("ASSettings", "setAutoProvisionPnPServer() server = " + server + " setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionPnPPort() {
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

    /**
     * The port is forwarded without a range check. The remote return code is the only signal of
     * rejection.
     */
    public int setAutoProvisonPnPPort(int port) {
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
        // A skipped or failed call returns "" here, the same as an empty key stored remotely.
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
        return AutoProvisionConfigEncryptKey;
    }

    public int setAutoProvisionConfigEncryptKey(String key) {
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
        // The key argument is replaced by a placeholder so it never reaches the log. Only the
        // return code is printed.
        Log.i("ASSettings", "setAutoProvisionConfigEncryptKey() key = <hidden> setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getAutoProvisionPnPInterval() {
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

    /**
     * The interval is passed through unchanged, with no unit conversion or lower bound applied
     * here.
     */
    public int setAutoProvisionPnPInterval(int time) {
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
        // Separate from the config key above. Each key has its own get and set RPC pair, and
        // neither method touches the other.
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
        return AutoProvisionCommonConfigEncryptKey;
    }

    public int setAutoProvisionCommonConfigEncryptKey(String key) {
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
        // Same masking as the config key setter. Only the return code is logged.
        Log.i("ASSettings", "setAutoProvisionCommonConfigEncryptKey() key = <hidden> setRpcReturnCode = " + setRpcReturnCode);
        return setRpcReturnCode;
    }

    public int getSaveAutoProvisionInfo() {
        // Read as a plain int. Any meaning of specific values is defined remotely.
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

    /**
     * index is forwarded to the remote call without bounds checking. What counts as a valid index
     * is decided remotely.
     */
    public String getActionURLSettings(int index) {
        String ActionURLSettings = "";

        if (hasRPCInstance()) {
            try {
                // On an RPC or I/O failure the empty default is kept, so an out-of-range index and
                // a transport failure can both surface as "".
                ActionURLSettings = imp.vp_get_action_url_setting_1(index);
            } catch (OncRpcException ex) {
                Log.e("ASSettings", ex.toString());
            } catch (IOException ex) {
                Log.e("ASSettings", ex.toString());
            }
        }
        // Unlike the key getters, the returned string is logged in full along with the index.
        Log.i("ASSettings", "getActionURLSettings() arg1 = " + index + " ActionURLSettings = " + ActionURLSettings);
        return ActionURLSettings;
    }
}
