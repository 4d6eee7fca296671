/*
 * Declares the numeric codes for a local RPC service: a version, a program number and one int code
 * for each named get or set operation, grouped by area (WAN, SIP, DSP media, STUN, TR-069,
 * provisioning, VLAN and LLDP, video statistics and layout, DSS keys). As interface fields they
 * are implicitly public static final compile-time constants, so code using them inlines the values
 * and must be recompiled after any change. Declaration order carries no meaning, and the codes
 * leave gaps. A getter and its setter usually pair as n and n+1, but several settings break that
 * pattern, as noted below.
 */
package com.telvivik.mtservice.rpc;

public interface impv2 {

	/**
	 * VP_VERSION and WINLINEPROG are the only constants here without the vp_ prefix and the _1
	 * suffix.
	 */
	int VP_VERSION = 1;
	int WINLINEPROG = 30000;
	/**
	 * The status code 1 has no setter; the mode getter is 2 and its setter, spelled set_wan_mod,
	 * is 3, so pair settings by number rather than by exact name.
	 */
	int vp_get_wan_status_1 = 1;
	int vp_get_wan_mode_1 = 2;
	int vp_set_wan_mod_1 = 3;
	int vp_get_wan_pppoe_status_1 = 4;
	int vp_set_wan_pppoe_status_1 = 5;
	int vp_get_wan_static_ip_1 = 6;
	int vp_set_wan_static_ip_1 = 7;
	int vp_get_wan_static_gateway_1 = 8;
	int vp_set_wan_static_gateway_1 = 9;
	int vp_get_wan_static_netmask_1 = 10;
	int vp_set_wan_static_netmask_1 = 11;
	int vp_get_wan_dns1_1 = 12;
	int vp_set_wan_dns1_1 = 13;
	int vp_get_wan_dns2_1 = 14;
	int vp_set_wan_dns2_1 = 15;
	int vp_get_wan_pppoe_user_1 = 16;
	int vp_set_wan_pppoe_user_1 = 17;
	int vp_get_wan_pppoe_pass_1 = 18;
	int vp_set_wan_pppoe_pass_1 = 19;
	int vp_get_wan_ntp_server_1 = 20;
	int vp_set_wan_ntp_server_1 = 21;
	/**
	 * Code 22 is read-only; 23 to 26 resume the get/set pairing, and the remaining WAN QoS codes
	 * jump to 250 to 253.
	 */
	int vp_get_wan_physical_status_1 = 22;
	int vp_get_wan_enable_qos_1 = 23;
	int vp_set_wan_enable_qos_1 = 24;
	int vp_get_wan_qos_value_1 = 25;
	int vp_set_wan_qos_value_1 = 26;
	/**
	 * These four codes sit at 250 to 253, far from the neighbouring WAN block, so check a new code
	 * against the whole file, not just the nearby lines.
	 */
	int vp_get_wan_qos_signal_value_1 = 250;
	int vp_set_wan_qos_signal_value_1 = 251;
	int vp_get_wan_qos_video_value_1 = 252;
	int vp_set_wan_qos_video_value_1 = 253;
	/**
	 * SIP settings run as consecutive pairs from 50 to 145, each getter even and its setter the
	 * next odd number, for example sip_server at 50 and 51 and sip_user_is_phone_type at 144 and
	 * 145.
	 */
	int vp_get_sip_server_1 = 50;
	int vp_set_sip_server_1 = 51;
	int vp_get_sip_number_1 = 52;
	int vp_set_sip_number_1 = 53;
	int vp_get_sip_name_1 = 54;
	int vp_set_sip_name_1 = 55;
	int vp_get_sip_pass_1 = 56;
	int vp_set_sip_pass_1 = 57;
	int vp_get_sip_ban_anonymous_1 = 58;
	int vp_set_sip_ban_anonymous_1 = 59;
	int vp_get_sip_reg_status_1 = 60;
	int vp_set_sip_reg_status_1 = 61;
	int vp_get_sip_displayname_1 = 62;
	int vp_set_sip_displayname_1 = 63;
	int vp_get_sip_local_port_1 = 64;
	int vp_set_sip_local_port_1 = 65;
	int vp_get_sip_server_port_1 = 66;
	int vp_set_sip_server_port_1 = 67;
	int vp_get_sip_domain_1 = 68;
	int vp_set_sip_domain_1 = 69;
	int vp_get_sip_enable_name_quote_1 = 70;
	int vp_set_sip_enable_name_quote_1 = 71;
	int vp_get_sip_enable_strict_proxy_1 = 72;
	int vp_set_sip_enable_strict_proxy_1 = 73;
	int vp_get_sip_enable_subscribe_1 = 74;
	int vp_set_sip_enable_subscribe_1 = 75;
	int vp_get_sip_enable_viaport_1 = 76;
	int vp_set_sip_enable_viaport_1 = 77;
	int vp_get_sip_enable_prack_1 = 78;
	int vp_set_sip_enable_prack_1 = 79;
	int vp_get_sip_dtmf_mode_1 = 80;
	int vp_set_sip_dtmf_mode_1 = 81;
	int vp_get_sip_enable_uri_convert_1 = 82;
	int vp_set_sip_enable_uri_convert_1 = 83;
	int vp_get_sip_enable_dns_srv_1 = 84;
	int vp_set_sip_enable_dns_srv_1 = 85;
	int vp_get_sip_rfc_privacy_edition_1 = 86;
	int vp_set_sip_rfc_privacy_edition_1 = 87;
	int vp_get_sip_rfc_protocol_edition_1 = 88;
	int vp_set_sip_rfc_protocol_edition_1 = 89;
	int vp_get_sip_transport_potocol_1 = 90;
	int vp_set_sip_transport_potocol_1 = 91;
	int vp_get_sip_backup_server_1 = 92;
	int vp_set_sip_backup_server_1 = 93;
	int vp_get_sip_backup_port_1 = 94;
	int vp_set_sip_backup_port_1 = 95;
	int vp_get_sip_expire_time_1 = 96;
	int vp_set_sip_expire_time_1 = 97;
	int vp_get_sip_nat_keepalive_interval_1 = 98;
	int vp_set_sip_nat_keepalive_interval_1 = 99;
	int vp_get_sip_user_agent_1 = 100;
	int vp_set_sip_user_agent_1 = 101;
	int vp_get_sip_enable_signal_encode_1 = 102;
	int vp_set_sip_enable_signal_encode_1 = 103;
	int vp_get_sip_signal_key_1 = 104;
	int vp_set_sip_signal_key_1 = 105;
	int vp_get_sip_enable_rtp_encode_1 = 106;
	int vp_set_sip_enable_rtp_encode_1 = 107;
	int vp_get_sip_medial_key_1 = 108;
	int vp_set_sip_medial_key_1 = 109;
	/**
	 * Pairs with 110 by number even though the setter's name reads enablekey rather than
	 * enable_keep; match these two by code.
	 */
	int vp_get_sip_enable_keep_auth_1 = 110;
	int vp_set_sip_enablekey_auth_1 = 111;
	int vp_get_sip_enable_nat_keep_alive_1 = 112;
	int vp_set_sip_enable_nat_keep_alive_1 = 113;
	int vp_get_sip_server_type_1 = 114;
	int vp_set_sip_server_type_1 = 115;
	int vp_get_sip_subscribe_expire_time_1 = 116;
	int vp_set_sip_subscribe_expire_time_1 = 117;
	int vp_get_sip_enable_session_timer_1 = 118;
	int vp_set_sip_enable_session_timer_1 = 119;
	int vp_get_sip_enable_answer_single_codec_1 = 120;
	int vp_set_sip_enable_answer_single_codec_1 = 121;
	int vp_get_sip_enable_auto_tcp_1 = 122;
	int vp_set_sip_enable_auto_tcp_1 = 123;
	int vp_get_sip_enable_gruu_1 = 124;
	int vp_set_sip_enable_gruu_1 = 125;
	int vp_get_sip_proxy_server_1 = 126;
	int vp_set_sip_proxy_server_1 = 127;
	int vp_get_sip_proxy_port_1 = 128;
	int vp_set_sip_proxy_port_1 = 129;
	int vp_get_sip_proxy_username_1 = 130;
	int vp_set_sip_proxy_username_1 = 131;
	int vp_get_sip_proxy_password_1 = 132;
	int vp_set_sip_proxy_password_1 = 133;
	int vp_get_sip_long_content_1 = 134;
	int vp_set_sip_long_content_1 = 135;
	int vp_get_sip_session_timeout_1 = 136;
	int vp_set_sip_session_timeout_1 = 137;
	int vp_get_sip_blf_list_enable_1 = 138;
	int vp_set_sip_blf_list_enable_1 = 139;
	int vp_get_sip_blf_list_uri_1 = 140;
	int vp_set_sip_blf_list_uri_1 = 141;
	int vp_get_sip_callerId_type_1 = 142;
	int vp_set_sip_callerId_type_1 = 143;
	int vp_get_sip_user_is_phone_type_1 = 144;
	int vp_set_sip_user_is_phone_type_1 = 145;
	/**
	 * Code 174 is get-only, and the DSP codes that follow are not in numeric order (175 to 178,
	 * then 170, 238, 172, 236, 247, 232), so scan all values before adding one.
	 */
	int vp_get_sip_status_1 = 174;
	int vp_get_dsp_dtmf_payload_type_1 = 175;
	int vp_set_dsp_dtmf_payload_type_1 = 176;
	int vp_get_dsp_Enable_4CIF_1 = 177;
	int vp_set_dsp_Enable_4CIF_1 = 178;
	int vp_get_dsp_vad_1 = 170;
	int vp_set_dsp_vad_1 = 171;
	int vp_get_dsp_video_bit_rate_1 = 238;
	int vp_set_dsp_video_bit_rate_1 = 239;
	int vp_get_dsp_video_codec_1 = 172;
	int vp_set_dsp_video_codec_1 = 173;
	int vp_get_dsp_video_frame_rate_1 = 236;
	int vp_set_dsp_video_frame_rate_1 = 237;
	/**
	 * Resolution uses 247 and 248, on either side of 249, which belongs to the TR-069 serial
	 * setter declared much later.
	 */
	int vp_get_dsp_video_resolution_1 = 247;
	int vp_set_dsp_video_resolution_1 = 248;
	int vp_get_dsp_h264_payload_type_1 = 232;
	int vp_set_dsp_h264_payload_type_1 = 233;
	/**
	 * The iLBC payload-type setter 167 is declared here, ahead of its getter 166, which follows
	 * the 164/165 pair; the n and n+1 pairing still holds.
	 */
	int vp_set_dsp_ilbc_payload_type_1 = 167;
	int vp_get_dsp_g723_bit_rate_1 = 168;
	int vp_set_dsp_g723_bit_rate_1 = 169;
	int vp_get_dsp_g729_payload_length_1 = 160;
	int vp_set_dsp_g729_payload_length_1 = 161;
	int vp_get_dsp_signal_standard_1 = 162;
	int vp_set_dsp_signal_standard_1 = 163;
	int vp_get_dsp_ilbc_payload_length_1 = 164;
	int vp_set_dsp_ilbc_payload_length_1 = 165;
	int vp_get_dsp_ilbc_payload_type_1 = 166;
	int vp_get_dsp_amr_payload_type_1 = 220;
	int vp_set_dsp_amr_payload_type_1 = 221;
	int vp_get_dsp_amrwb_payload_type_1 = 222;
	int vp_set_dsp_amrwb_payload_type_1 = 223;
	/**
	 * Codec slots one to five take 150 to 159 and slots six to eight take 214 to 219, so slot 5
	 * reads at 158 but slot 6 reads at 214, and no single formula covers all eight.
	 */
	int vp_get_dsp_first_codec_1 = 150;
	int vp_set_dsp_first_codec_1 = 151;
	int vp_get_dsp_second_codec_1 = 152;
	int vp_set_dsp_second_codec_1 = 153;
	int vp_get_dsp_third_codec_1 = 154;
	int vp_set_dsp_third_codec_1 = 155;
	int vp_get_dsp_fourth_codec_1 = 156;
	int vp_set_dsp_fourth_codec_1 = 157;
	int vp_get_dsp_fifth_codec_1 = 158;
	int vp_set_dsp_fifth_codec_1 = 159;
	int vp_get_dsp_sixth_codec_1 = 214;
	int vp_set_dsp_sixth_codec_1 = 215;
	int vp_get_dsp_seventh_codec_1 = 216;
	int vp_set_dsp_seventh_codec_1 = 217;
	int vp_get_dsp_eighth_codec_1 = 218;
	int vp_set_dsp_eighth_codec_1 = 219;
	int vp_get_dsp_first_video_codec_1 = 224;
	int vp_set_dsp_first_video_codec_1 = 225;
	int vp_get_dsp_second_video_codec_1 = 226;
	int vp_set_dsp_second_video_codec_1 = 227;
	int vp_get_dsp_third_video_codec_1 = 228;
	int vp_set_dsp_third_video_codec_1 = 229;
	int vp_get_dsp_video_size_1 = 230;
	int vp_set_dsp_video_size_1 = 231;
	int vp_get_dsp_mpeg4_payload_type_1 = 234;
	int vp_set_dsp_mpeg4_payload_type_1 = 235;
	/**
	 * STUN breaks the pairing: the server is read at 192 but written at 194, and 193 reads the
	 * port, which has no setter here.
	 */
	int vp_get_stun_use_1 = 190;
	int vp_set_stun_use_1 = 191;
	int vp_get_stun_server_1 = 192;
	int vp_set_stun_server_1 = 194;
	int vp_get_stun_port_1 = 193;
	/**
	 * Codes 200 to 213 pair normally (even getter, odd setter), covering TR-069 credentials and
	 * URL, the RTP port range, the server name and the line key.
	 */
	int vp_get_wan_tr069_user_1 = 200;
	int vp_set_wan_tr069_user_1 = 201;
	int vp_get_wan_tr069_pass_1 = 202;
	int vp_set_wan_tr069_pass_1 = 203;
	int vp_get_wan_tr069_url_1 = 204;
	int vp_set_wan_tr069_url_1 = 205;
	int vp_get_rtp_inital_port_1 = 206;
	int vp_set_rtp_inital_port_1 = 207;
	int vp_get_rtp_port_quantilty_1 = 208;
	int vp_set_rtp_port_quantilty_1 = 209;
	int vp_get_sip_server_name_1 = 210;
	int vp_set_sip_server_name_1 = 211;
	int vp_get_line_key_value_1 = 212;
	int vp_set_line_key_value_1 = 213;
	int vp_get_ses_server_1 = 198;
	int vp_set_ses_server_1 = 199;
	/**
	 * Code 500 stands alone above every other code here and has no get counterpart.
	 */
	int vp_start_save_1 = 500;
	/**
	 * Auto-provisioning and manual update fill 30 to 45 in even/odd pairs, in the gap between the
	 * WAN codes ending at 26 and the SIP codes starting at 50.
	 */
	int vp_get_auto_server_1 = 30;
	int vp_set_auto_server_1 = 31;
	int vp_get_auto_filename_1 = 32;
	int vp_set_auto_filename_1 = 33;
	int vp_get_auto_user_1 = 34;
	int vp_set_auto_user_1 = 35;
	int vp_get_auto_pass_1 = 36;
	int vp_set_auto_pass_1 = 37;
	int vp_get_auto_protocol_1 = 38;
	int vp_set_auto_protocol_1 = 39;
	int vp_get_auto_interval_time_1 = 40;
	int vp_set_auto_interval_time_1 = 41;
	int vp_get_auto_mode_1 = 42;
	int vp_set_auto_mode_1 = 43;
	int vp_get_manual_update_1 = 44;
	int vp_set_manual_update_1 = 45;
	/**
	 * Reversed pairs: the answer-mode setter is 243 and its getter 244, and likewise dial mode is
	 * set at 245 and read at 246, so here the setter has the lower number.
	 */
	int vp_get_default_answer_mode_1 = 244;
	int vp_set_default_answer_mode_1 = 243;
	int vp_get_default_dial_mode_1 = 246;
	int vp_set_default_dial_mode_1 =245;
	/**
	 * 802.1p QoS uses 258 to 263 in normal pairs, between the WAN VLAN codes 254 to 257 and the
	 * LAN VLAN codes 264 to 269.
	 */
	int vp_get_8021qos_priority_1 = 258;;
	int vp_set_8021qos_priority_1 = 259;
	int vp_get_8021pqos_data_value_1 = 260;
	int vp_set_8021pqos_data_value_1 = 261;
	int vp_get_8021pqos_vedio_value_1 = 262;
	int vp_set_8021pqos_vedio_value_1 = 263;
	/**
	 * The getter at 280 is declared before three lone setters (197, 195 and 196) that have no
	 * getters here; its own setter, 281, follows them.
	 */
	int vp_get_autoprovision_dhcp_option_1 = 280;
	int vp_set_andorid_language_switch_1 = 197;
	int vp_set_factory_reset_1 = 195;
	int vp_set_sntp_switch_1 = 196;
	int vp_set_autoprovision_dhcp_option_1 = 281;
	int vp_get_autoprovision_dhcp_option_custom_1 = 282;
	int vp_set_autoprovision_dhcp_option_custom_1 = 283;
	int vp_get_autoprovision_pnp_enable_1 = 284;
	int vp_set_autoprovision_pnp_enable_1 = 285;
	int vp_get_autoprovision_pnp_server_1 = 286;
	int vp_set_autoprovision_pnp_server_1 = 287;
	int vp_get_autoprovision_pnp_port_1 = 288;
	int vp_set_autoprovision_pnp_port_1 = 289;
	int vp_get_autoprovision_pnp_transport_1 = 290;
	int vp_set_autoprovision_pnp_transport_1 = 291;
	int vp_get_autoprovision_config_encrypt_key_1 = 292;
	int vp_set_autoprovision_config_encrypt_key_1 = 293;
	int vp_get_autoprovision_pnp_interval_1 = 294;
	int vp_set_autoprovision_pnp_interval_1 = 295;
	int vp_get_autoprovision_common_config_encrypt_key_1 = 296;
	int vp_set_autoprovision_common_config_encrypt_key_1 = 297;
	int vp_get_save_autoprovision_info_1 = 298;
	int vp_set_save_autoprovision_info_1 = 299;
	int vp_get_action_url_setting_1 = 300;
	int vp_set_action_url_setting_1 = 301;
	int vp_get_active_uri_setting_1 = 302;
	int vp_set_active_uri_setting_1 = 303;
	/**
	 * LLDP codes 270 to 275 pair normally by number (even getter, odd setter), although each
	 * setter is declared before its getter.
	 */
	int vp_set_lldptimer_duration_1 = 273;
	int vp_get_lldptimer_duration_1=272;
	int vp_set_lldp_txmode_1= 271;
	int vp_get_lldp_txmode_1=270;
	int vp_set_lldp_rxmode_1= 275;
	int vp_get_lldp_rxmode_1=274;
	/**
	 * In the 320s, webserver type takes 320/321 and port 324/325, TR-069 enable 326/327 and type
	 * 328/329, language 330/331 and area code 332/333; no constant here uses 322 or 323.
	 */
	int vp_get_mmi_webserver_type_1 = 320;
	int vp_set_mmi_webserver_type_1 = 321;
	int vp_get_tr069_area_code_1 = 332;
	int vp_set_tr069_area_code_1 = 333;
	int vp_get_sntp_enable_1 = 310;
	int vp_set_sntp_enable_1 = 311;
	int vp_get_language_type_1 = 330;
	int vp_set_language_type_1 = 331;
	int vp_set_mmi_webserver_port_1 = 325;
	int vp_get_mmi_webserver_port_1 = 324;
	int vp_set_wan_tr069_enable_1 = 327;
	int vp_get_wan_tr069_enable_1 = 326;
	int vp_get_wan_tr069_type_1 = 328;
	int vp_set_wan_tr069_type_1 = 329;
	/**
	 * A second TR-069 group uses 240 to 242 plus 249 for the serial setter, around the answer and
	 * dial mode codes at 243 to 246.
	 */
	int vp_get_wan_tr069_on_1 = 240;
	int vp_set_wan_tr069_on_1 = 241;
	int vp_get_wan_tr069_serial_1 = 242;
	int vp_set_wan_tr069_serial_1 = 249;
	int vp_get_wan_enable_vlan_1 = 254;
	int vp_set_wan_enable_vlan_1 = 255;
	int vp_get_wan_port_vlan_id_1 =256;
	int vp_set_wan_port_vlan_id_1 = 257;
	int vp_get_lan_enable_vlan_1 =264;
	int vp_set_lan_enabel_vlan_1 = 265;
	int vp_get_lan_port_vlan_id_1 =266 ;
	int vp_set_lan_port_vlan_id_1 = 267;
	/**
	 * Codes 268 and 269 are one-shot start and stop actions with no getter, and they close the
	 * VLAN block.
	 */
	int vp_start_vlan_1 = 268;
	int vp_stop_vlan_1 = 269;

	/**
	 * Codes 340 to 342 here and the video codes 343 to 364 below are get-only statistics.
	 */
	int vp_get_audio_codec_1 = 340;
	int vp_get_audio_enc_rtp_bit_rate_1 = 341;
	int vp_get_audio_dec_rtp_bit_rate_1 = 342;
	
	/**
	 * The default layout is set at 366, above its getter 365, the same reversed order as answer
	 * mode.
	 */
	int vp_set_video_default_layout_1 = 366;
	int vp_get_video_default_layout_1 = 365;
	/**
	 * The statistic getters are not listed in numeric order; for example, encoder current frame
	 * rate 359 comes after current bit rate 360.
	 */
	int vp_get_video_enc_average_bit_rate_1 = 361;
	int vp_get_video_enc_average_frame_rate_1 = 362;
	int vp_get_video_enc_current_bit_rate_1 = 360;
	int vp_get_video_enc_current_frame_rate_1 = 359;	
	int vp_get_video_enc_rtp_bit_rate_1 = 363;
	int vp_get_video_enc_target_frame_rate_1 = 353;
	int vp_get_video_enc_target_bit_rate_1 = 354;
	int vp_get_video_enc_target_height_1 = 352;
	int vp_get_video_enc_target_width_1 = 351;
	int vp_get_video_enc_resolution_1 = 350;
	int vp_get_video_enc_codec_1 = 349;
	int vp_get_video_dec_frame_height_1 = 348;
	int vp_get_video_dec_frame_width_1 = 347;
	int vp_get_video_dec_resolution_1 = 346;
	int vp_get_video_dec_level_1 = 345;
	int vp_get_video_dec_profile_1 = 344;
	int vp_get_video_dec_codec_1 = 343;
	/**
	 * Each custom layout is set with one code (376 local, 371 remote), while its four position and
	 * size values are read one by one at 372 to 375 and 367 to 370, so each setter sits just past
	 * its four getters.
	 */
	int vp_set_video_custom_local_layout_1 = 376;
	int vp_set_video_custom_remote_layout_1 = 371;
	
	int vp_get_video_custom_local_height_1 = 375;
	int vp_get_video_custom_local_left_1 = 372;
	int vp_get_video_custom_local_top_1 = 373;
	int vp_get_video_custom_local_width_1 = 374;
	int vp_get_video_custom_remote_height_1 = 370;
	int vp_get_video_custom_remote_left_1 = 367;
	int vp_get_video_custom_remote_top_1 = 368;
	int vp_get_video_custom_remote_width_1 = 369;
	int vp_get_video_dec_average_bit_rate_1 = 357;
	int vp_get_video_dec_average_frame_rate_1 = 358;
	int vp_get_video_dec_current_bit_rate_1 = 356;
	int vp_get_video_dec_current_frame_rate_1 = 355;
	int vp_get_video_dec_rtp_bit_rate_1 = 364;	
	
	/**
	 * Codes 388/389 and the DSS key codes 380 to 385 are the highest operation codes below 500; no
	 * constant here uses 377 to 379 or 386 to 387.
	 */
	int vp_get_sip_dial_without_register_type_1 =388;
	int vp_set_sip_dial_without_register_type_1 = 389;
	
	/**
	 * DSS key title, type and value pair as 382/383, 384/385 and 380/381; value is declared last
	 * even though it has the lowest numbers.
	 */
	int vp_get_dsskey_title_1 = 382;
	int vp_set_dsskey_title_1 = 383;
	int vp_get_dsskey_type_1 = 384;
	int vp_set_dsskey_type_1 = 385;
	int vp_get_dsskey_value_1 = 380;
	int vp_set_dsskey_value_1 = 381;	
    
	
}
