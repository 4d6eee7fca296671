/*
 * Defines a fixed set of shared status values for server connection, authentication, configuration
 * download and firmware work, each identified by an integer code. The public constants are the
 * only instances built here apart from clone, so callers pass these shared objects around and
 * compare them with isSameAs. The code's value range puts a message in a category, and per-code
 * switches pick its image, its text, whether it is logged or notified, and which follow-up it
 * implies. getMessageFromErrorCode turns a server fault code string into one of these constants.
 * The timestamp set by updateTime lives on the instance, so on a shared constant every holder of
 * that constant sees it.
 */
package com.telvivik.mtservice.tr069;

import android.content.Context;

import com.telvivik.mtservice.R;

import java.io.Serializable;

public class TR069Message implements Serializable, Cloneable {
/**
 * Codes are grouped by value: 1–12 connection, 20–27 authentication, 40–46 firmware, and the
 * configuration download results at 60 and 61, which sit outside all three category ranges below.
 */
private final static int MASK_CONNECTION_SERVER_EMPTY = 1;
private final static int MASK_CONNECTION_SUCCESS = 2;
private final static int MASK_CONNECTION_TIMEOUT = 3;
private final static int MASK_CONNECTION_METHOD_NOT_SUPPORT = 4;
private final static int MASK_CONNECTION_REQUEST_DENIED = 5;
private final static int MASK_CONNECTION_INTERNAL_ERROR = 6;
private final static int MASK_CONNECTION_INVALID_ARGUMENTS = 7;
private final static int MASK_CONNECTION_RESOURCES_EXCEEDED = 8;
private final static int MASK_CONNECTION_RETRY_REQUEST = 9;
private final static int MASK_CONNECTION_SERIAL_NUMBER_ERROR = 10;
private final static int MASK_CONNECTION_DUBLICATED_SERIAL_NUMBER = 11;
private final static int MASK_CONNECTION_FAILED = 12;
private final static int MASK_AUTHENTICATION_NEVER = 20;
private final static int MASK_AUTHENTICATING = 21;
private final static int MASK_AUTHENTICATION_SUCCESS = 22;
private final static int MASK_AUTHENTICATION_CANCELED = 23;
private final static int MASK_AUTHENTICATION_INPUT_TIMEOUT = 24;
private final static int MASK_AUTHENTICATION_ACCOUNT_ERROR = 25;
private final static int MASK_AUTHENTICATION_BEYOND_AREA = 26;
private final static int MASK_AUTHENTICATION_FAILED_REACH_LIMITD = 27;
private final static int MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS = 60;
private final static int MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED = 61;
private final static int MASK_FIRMWARE_DOWNLOAD_SUCCESS = 40;
private final static int MASK_FIRMWARE_DOWNLOAD_FAILED = 41;
private final static int MASK_FIRMWARE_DOWNLOAD_CANCLED = 42;
private final static int MASK_FIRMWARE_ALREADY_EXIST = 43;
private final static int MASK_FIRMWARE_CHECKING = 44;
private final static int MASK_FIRMWARE_CHECKING_UPTODATE = 45;
private final static int MASK_FIRMWARE_CHECKING_TIMEOUT = 46;
/**
 * Each constant is built once here. Neither equals nor hashCode is overridden, so == matches only
 * the same object, and a clone or a deserialized copy needs isSameAs.
 */
public static final TR069Message CONNECTION_SERVER_EMPTY = new TR069Message(MASK_CONNECTION_SERVER_EMPTY);
public static final TR069Message CONNECTION_SUCCESS = new TR069Message(MASK_CONNECTION_SUCCESS);
public static final TR069Message CONNECTION_TIMEOUT = new TR069Message(MASK_CONNECTION_TIMEOUT);
public static final TR069Message CONNECTION_METHOD_NOT_SUPPORT = new TR069Message(MASK_CONNECTION_METHOD_NOT_SUPPORT);
public static final TR069Message CONNECTION_REQUEST_DENIED = new TR069Message(MASK_CONNECTION_REQUEST_DENIED);
public static final TR069Message CONNECTION_INTERNAL_ERROR = new TR069Message(MASK_CONNECTION_INTERNAL_ERROR);
public static final TR069Message CONNECTION_INVALID_ARGUMENTS = new TR069Message(MASK_CONNECTION_INVALID_ARGUMENTS);
public static final TR069Message CONNECTION_RESOURCES_EXCEEDED = new TR069Message(MASK_CONNECTION_RESOURCES_EXCEEDED);
public static final TR069Message CONNECTION_RETRY_REQUEST = new TR069Message(MASK_CONNECTION_RETRY_REQUEST);
public static final TR069Message CONNECTION_SERIAL_NUMBER_ERROR = new TR069Message(MASK_CONNECTION_SERIAL_NUMBER_ERROR);
public static final TR069Message CONNECTION_DUBLICATED_SERIAL_NUMBER = new TR069Message(MASK_CONNECTION_DUBLICATED_SERIAL_NUMBER);
public static final TR069Message CONNECTION_FAILED = new TR069Message(MASK_CONNECTION_FAILED);
/**
 * Inclusive lower and upper bounds read by aboutConnection; 0 and 13–19 fall inside although no
 * constant uses them.
 */
private static final int[] BOUND_CONNECTION  = {0, 19};
public static final TR069Message AUTHENTICATION_NEVER = new TR069Message(MASK_AUTHENTICATION_NEVER);
public static final TR069Message AUTHENTICATING = new TR069Message(MASK_AUTHENTICATING);
public static final TR069Message AUTHENTICATION_SUCCESS = new TR069Message(MASK_AUTHENTICATION_SUCCESS);
public static final TR069Message AUTHENTICATION_CANCELED = new TR069Message(MASK_AUTHENTICATION_CANCELED);
public static final TR069Message AUTHENTICATION_INPUT_TIMEOUT = new TR069Message(MASK_AUTHENTICATION_INPUT_TIMEOUT);
public static final TR069Message AUTHENTICATION_ACCOUNT_ERROR = new TR069Message(MASK_AUTHENTICATION_ACCOUNT_ERROR);
public static final TR069Message AUTHENTICATION_BEYOND_AREA = new TR069Message(MASK_AUTHENTICATION_BEYOND_AREA);
public static final TR069Message AUTHENTICATION_FAILED_REACH_LIMITD = new TR069Message(MASK_AUTHENTICATION_FAILED_REACH_LIMITD);
public static final TR069Message AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS = new TR069Message(MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS);
public static final TR069Message AUTHENTICATION_CONFIG_DOWNLOAD_FAILED = new TR069Message(MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED);
/**
 * Inclusive bounds for aboutAuthentication; the configuration download codes 60 and 61 lie above
 * it despite their AUTHENTICATION prefix, so aboutAuthentication is false for them.
 */
private static final int[] BOUND_AUTHENTICATION = {20, 39};
public static final TR069Message FIRMWARE_DOWNLOAD_SUCCESS = new TR069Message(MASK_FIRMWARE_DOWNLOAD_SUCCESS);
public static final TR069Message FIRMWARE_DOWNLOAD_FAILED = new TR069Message(MASK_FIRMWARE_DOWNLOAD_FAILED);
public static final TR069Message FIRMWARE_DOWNLOAD_CANCLED = new TR069Message(MASK_FIRMWARE_DOWNLOAD_CANCLED);
public static final TR069Message FIRMWARE_ALREADY_EXIST = new TR069Message(MASK_FIRMWARE_ALREADY_EXIST);
public static final TR069Message FIRMWARE_CHECKING = new TR069Message(MASK_FIRMWARE_CHECKING);
public static final TR069Message FIRMWARE_CHECKING_UPTODATE = new TR069Message(MASK_FIRMWARE_CHECKING_UPTODATE);
public static final TR069Message FIRMWARE_CHECKING_TIMEOUT = new TR069Message(MASK_FIRMWARE_CHECKING_TIMEOUT);
/**
 * Inclusive bounds for aboutFirmware, covering the codes 40–46.
 */
private static final int[] BOUND_FIMWARE = {40, 59};
private static final long serialVersionUID = 834588543930737568L;
/**
 * The code that every query method switches on or range-checks; clone and isSameAs use only this
 * field.
 */
private int mMask;
/**
 * Milliseconds since the epoch from the last updateTime call, 0 until then; neither clone nor
 * isSameAs looks at it.
 */
private long mCurrentTime;
private TR069Message(int mask) {
mMask = mask;
}
/**
 * Matches the fault code string exactly: 8805, 8806 and 8808 map to authentication constants, the
 * others listed to connection constants. Null becomes the empty string so equals can run, and
 * that, like any unlisted code such as "9000" or " 8000" with a space, returns null, so callers
 * must handle a null result.
 */
public static TR069Message getMessageFromErrorCode(String errorCode) {
String errorCodePlus = errorCode;
if (errorCodePlus == null) {
errorCodePlus = "";
}
if ("8000".equals(errorCodePlus)) {
return CONNECTION_METHOD_NOT_SUPPORT;
} else if ("8001".equals(errorCodePlus)) {
return CONNECTION_REQUEST_DENIED;
} else if ("8002".equals(errorCodePlus)) {
return CONNECTION_INTERNAL_ERROR;
} else if ("8003".equals(errorCodePlus)) {
return CONNECTION_INVALID_ARGUMENTS;
} else if ("8004".equals(errorCodePlus)) {
return CONNECTION_RESOURCES_EXCEEDED;
} else if ("8005".equals(errorCodePlus)) {
return CONNECTION_RETRY_REQUEST;
} else if ("8801".equals(errorCodePlus)) {
return CONNECTION_SERIAL_NUMBER_ERROR;
} else if ("8805".equals(errorCodePlus)) {
return AUTHENTICATION_ACCOUNT_ERROR;
} else if ("8806".equals(errorCodePlus)) {
return AUTHENTICATION_BEYOND_AREA;
} else if ("8807".equals(errorCodePlus)) {
return CONNECTION_DUBLICATED_SERIAL_NUMBER;
} else if ("8808".equals(errorCodePlus)) {
return AUTHENTICATION_FAILED_REACH_LIMITD;
}
return null;
}
/**
 * The raw code, for example 22 for AUTHENTICATION_SUCCESS.
 */
public int getInt() {
return mMask;
}
/**
 * Stamps the current wall-clock time on this object; on a shared constant the new time replaces
 * whatever an earlier caller stored.
 */
public void updateTime() {
mCurrentTime = System.currentTimeMillis();
}
public long getTime() {
return mCurrentTime;
}
/**
 * Range test against BOUND_CONNECTION: code 12 gives 12 >= 0 and 12 <= 19, so true; code 20 fails
 * the upper bound.
 */
public boolean aboutConnection() {
return mMask >= BOUND_CONNECTION[0] && mMask <= BOUND_CONNECTION[1];
}
public boolean aboutAuthentication() {
return mMask >= BOUND_AUTHENTICATION[0] && mMask <= BOUND_AUTHENTICATION[1];
}
public boolean aboutFirmware() {
return mMask >= BOUND_FIMWARE[0] && mMask <= BOUND_FIMWARE[1];
}
/**
 * True only for the two cancellation codes, 23 for authentication and 42 for firmware download.
 */
public boolean isUserAction() {
switch (mMask) {
case MASK_AUTHENTICATION_CANCELED:
case MASK_FIRMWARE_DOWNLOAD_CANCLED:
return true;
}
return false;
}
/**
 * True for the account error (25) and beyond-area (26) codes; the retry-limit code 27 is not
 * included.
 */
public boolean reopenAuthentication() {
switch (mMask) {
case MASK_AUTHENTICATION_ACCOUNT_ERROR:
case MASK_AUTHENTICATION_BEYOND_AREA:
return true;
}
return false;
}
/**
 * Starts from the connection-failure image, which every mask outside the three ranges keeps, but
 * the config download results, which take the authentication images. Within the authentication and
 * firmware ranges, unlisted masks fall to the failure image.
 */
public int getImageResource(Context context) {
// Kept only when no branch below applies: a code in none of the three ranges that is also not a
// config download result.
int image_id = R.drawable.acs_conn_fail;
if (aboutConnection()) {
// Within the connection range only code 2 gets the authenticated image; every other connection
// code, including 1 (server empty), gets the failure image.
image_id = MASK_CONNECTION_SUCCESS != mMask ? R.drawable.acs_conn_fail : R.drawable.acs_auth;
} else if (aboutAuthentication() || isConfigDownloadResult()) {
switch (mMask) {
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS:
case MASK_AUTHENTICATION_SUCCESS:
image_id = R.drawable.acs_auth;
break;
// Canceled (23) shares the in-progress image with authenticating (21) instead of getting the
// failure image.
case MASK_AUTHENTICATING:
case MASK_AUTHENTICATION_CANCELED:
image_id = R.drawable.acs_authing;
break;
default: {
image_id = R.drawable.acs_auth_fail;
break;
}
}
} else if (aboutFirmware()) {
// Download success and an up-to-date check get the success image, a canceled download the
// in-progress image, and every other firmware code, including 41, 43, 44 and 46, the failure
// image.
switch (mMask) {
case MASK_FIRMWARE_DOWNLOAD_SUCCESS:
case MASK_FIRMWARE_CHECKING_UPTODATE:
image_id = R.drawable.acs_auth;
break;
case MASK_FIRMWARE_DOWNLOAD_CANCLED:
image_id = R.drawable.acs_authing;
break;
default: {
image_id = R.drawable.acs_auth_fail;
break;
}
}
}
return image_id;
}
public String getDescription(Context context) {
// Every code defined as a constant has a case here, so the empty string at the end comes only for
// a code that matches none of them; codes 3 and 12 share one text.
switch (mMask) {
case MASK_CONNECTION_SUCCESS:
return context.getString(R.string.tr069_acs_conn_ok);
case MASK_CONNECTION_FAILED:
case MASK_CONNECTION_TIMEOUT:
return context.getString(R.string.acs_conn_fail);
case MASK_CONNECTION_SERVER_EMPTY:
return context.getString(R.string.tr069_acs_addr);
case MASK_CONNECTION_METHOD_NOT_SUPPORT: {
return context.getString(R.string.acs_conn_method_not_supported);
}
case MASK_CONNECTION_REQUEST_DENIED: {
return context.getString(R.string.acs_conn_request_denied);
}
case MASK_CONNECTION_INTERNAL_ERROR: {
return context.getString(R.string.acs_conn_internal_error);
}
case MASK_CONNECTION_INVALID_ARGUMENTS:
return context.getString(R.string.acs_conn_invalid_arguments);
case MASK_CONNECTION_RESOURCES_EXCEEDED: {
return context.getString(R.string.acs_conn_resources_exceeded);
}
case MASK_CONNECTION_RETRY_REQUEST: {
return context.getString(R.string.acs_conn_retry_request);
}
case MASK_CONNECTION_SERIAL_NUMBER_ERROR:
return context.getString(R.string.acs_conn_invalid);
case MASK_CONNECTION_DUBLICATED_SERIAL_NUMBER:
return context.getString(R.string.acs_auth_serial_number_repeated);
case MASK_AUTHENTICATION_NEVER:
return context.getString(R.string.acs_not_auth);
case MASK_AUTHENTICATING:
return context.getString(R.string.acs_auth_usr_ok);
case MASK_AUTHENTICATION_SUCCESS:
return context.getString(R.string.acs_auth_ok);
case MASK_AUTHENTICATION_CANCELED:
return context.getString(R.string.acs_auth_usr_cancel);
case MASK_AUTHENTICATION_INPUT_TIMEOUT:
return context.getString(R.string.acs_auth_timeout_cancel);
case MASK_AUTHENTICATION_ACCOUNT_ERROR:
return context.getString(R.string.acs_auth_account_error);
case MASK_AUTHENTICATION_BEYOND_AREA:
return context.getString(R.string.acs_auth_beyond_roaming_area);
case MASK_AUTHENTICATION_FAILED_REACH_LIMITD:
return context.getString(R.string.acs_auth_account_error_uptotimes);
case MASK_FIRMWARE_DOWNLOAD_SUCCESS:
return context.getString(R.string.acs_fireware_ok);
case MASK_FIRMWARE_ALREADY_EXIST:
return context.getString(R.string.acs_fireware_file_fail);
case MASK_FIRMWARE_DOWNLOAD_FAILED:
return context.getString(R.string.acs_fireware_connect_fail);
case MASK_FIRMWARE_DOWNLOAD_CANCLED:
return context.getString(R.string.acs_fireware_ignore);
case MASK_FIRMWARE_CHECKING: {
return context.getString(R.string.acs_fireware_checking);
}
case MASK_FIRMWARE_CHECKING_UPTODATE: {
return context.getString(R.string.acs_fireware_check_up_to_date);
}
case MASK_FIRMWARE_CHECKING_TIMEOUT:
return context.getString(R.string.acs_fireware_checking_timeout);
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS:
return context.getString(R.string.acs_config_ok);
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED:
return context.getString(R.string.acs_config_fail);
default:
break;
}
return "";
}
public boolean showInLog() {
// Every defined code is logged except 20 (never authenticated) and the four firmware codes 43–46.
switch (mMask) {
case MASK_CONNECTION_SERVER_EMPTY:
case MASK_CONNECTION_SUCCESS:
case MASK_CONNECTION_TIMEOUT:
case MASK_CONNECTION_METHOD_NOT_SUPPORT:
case MASK_CONNECTION_REQUEST_DENIED:
case MASK_CONNECTION_INTERNAL_ERROR:
case MASK_CONNECTION_INVALID_ARGUMENTS:
case MASK_CONNECTION_RESOURCES_EXCEEDED:
case MASK_CONNECTION_RETRY_REQUEST:
case MASK_CONNECTION_SERIAL_NUMBER_ERROR:
case MASK_CONNECTION_DUBLICATED_SERIAL_NUMBER:
case MASK_CONNECTION_FAILED:
case MASK_AUTHENTICATING:
case MASK_AUTHENTICATION_SUCCESS:
case MASK_AUTHENTICATION_CANCELED:
case MASK_AUTHENTICATION_INPUT_TIMEOUT:
case MASK_AUTHENTICATION_ACCOUNT_ERROR:
case MASK_AUTHENTICATION_BEYOND_AREA:
case MASK_AUTHENTICATION_FAILED_REACH_LIMITD:
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS:
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED:
case MASK_FIRMWARE_DOWNLOAD_SUCCESS:
case MASK_FIRMWARE_DOWNLOAD_FAILED:
case MASK_FIRMWARE_DOWNLOAD_CANCLED:
return true;
}
return false;
}
public boolean showInNotify() {
// Differs from showInLog: connection success (2) and both config download results (60, 61) are
// left out, while FIRMWARE_ALREADY_EXIST (43) is added; 20, 44, 45 and 46 stay out of both.
switch (mMask) {
case MASK_CONNECTION_SERVER_EMPTY:
case MASK_CONNECTION_TIMEOUT:
case MASK_CONNECTION_METHOD_NOT_SUPPORT:
case MASK_CONNECTION_REQUEST_DENIED:
case MASK_CONNECTION_INTERNAL_ERROR:
case MASK_CONNECTION_INVALID_ARGUMENTS:
case MASK_CONNECTION_RESOURCES_EXCEEDED:
case MASK_CONNECTION_RETRY_REQUEST:
case MASK_CONNECTION_SERIAL_NUMBER_ERROR:
case MASK_CONNECTION_DUBLICATED_SERIAL_NUMBER:
case MASK_CONNECTION_FAILED:
case MASK_AUTHENTICATING:
case MASK_AUTHENTICATION_SUCCESS:
case MASK_AUTHENTICATION_CANCELED:
case MASK_AUTHENTICATION_INPUT_TIMEOUT:
case MASK_AUTHENTICATION_ACCOUNT_ERROR:
case MASK_AUTHENTICATION_BEYOND_AREA:
case MASK_AUTHENTICATION_FAILED_REACH_LIMITD:
case MASK_FIRMWARE_DOWNLOAD_SUCCESS:
case MASK_FIRMWARE_DOWNLOAD_FAILED:
case MASK_FIRMWARE_DOWNLOAD_CANCLED:
case MASK_FIRMWARE_ALREADY_EXIST:
return true;
}
return false;
}
public boolean isConfigDownloadResult() {
// True for 60 and 61; getImageResource relies on this to treat them as authentication results.
switch (mMask) {
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS:
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED:
return true;
}
return false;
}
public boolean isFirmwareCheckResult() {
// Covers the three firmware check outcomes 44–46, which neither showInLog nor showInNotify
// accepts.
switch (mMask) {
case MASK_FIRMWARE_CHECKING:
case MASK_FIRMWARE_CHECKING_UPTODATE:
case MASK_FIRMWARE_CHECKING_TIMEOUT:
return true;
}
return false;
}
public boolean isAuthenticationSuccess() {
switch (mMask) {
case MASK_AUTHENTICATION_SUCCESS:
return true;
}
return false;
}
public boolean isAuthenticationError() {
// Covers input timeout (24), account error (25) and beyond area (26); the retry limit (27) is
// reported only by isAuthenticationReachedLimit.
switch (mMask) {
case MASK_AUTHENTICATION_ACCOUNT_ERROR:
case MASK_AUTHENTICATION_BEYOND_AREA:
case MASK_AUTHENTICATION_INPUT_TIMEOUT:
return true;
}
return false;
}
public boolean isAuthenticationReachedLimit() {
switch (mMask) {
case MASK_AUTHENTICATION_FAILED_REACH_LIMITD:
return true;
}
return false;
}
public boolean isAboutConfigration() {
// Accepts the same two codes as isConfigDownloadResult.
switch (mMask) {
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS:
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED:
return true;
}
return false;
}
public boolean isConnectionSuccess() {
switch (mMask) {
case MASK_CONNECTION_SUCCESS:
return true;
}
return false;
}
public boolean isDownloadFirmwareSuccess() {
switch (mMask) {
case MASK_FIRMWARE_DOWNLOAD_SUCCESS:
return true;
}
return false;
}
@Override
public String toString() {
// Returns the matching constant's field name for each defined code; any other code falls to the
// default text.
switch (mMask) {
case MASK_CONNECTION_SERVER_EMPTY:
return "CONNECTION_SERVER_EMPTY";
case MASK_CONNECTION_SUCCESS:
return "CONNECTION_SUCCESS";
case MASK_CONNECTION_TIMEOUT:
return "CONNECTION_TIMEOUT";
case MASK_CONNECTION_METHOD_NOT_SUPPORT:
return "CONNECTION_METHOD_NOT_SUPPORT";
case MASK_CONNECTION_REQUEST_DENIED:
return "CONNECTION_REQUEST_DENIED";
case MASK_CONNECTION_INTERNAL_ERROR:
return "CONNECTION_INTERNAL_ERROR";
case MASK_CONNECTION_INVALID_ARGUMENTS:
return "CONNECTION_INVALID_ARGUMENTS";
case MASK_CONNECTION_RESOURCES_EXCEEDED:
return "CONNECTION_RESOURCES_EXCEEDED";
case MASK_CONNECTION_RETRY_REQUEST:
return "CONNECTION_RETRY_REQUEST";
case MASK_CONNECTION_SERIAL_NUMBER_ERROR:
return "CONNECTION_SERIAL_NUMBER_ERROR";
case MASK_CONNECTION_DUBLICATED_SERIAL_NUMBER:
return "CONNECTION_DUBLICATED_SERIAL_NUMBER";
case MASK_CONNECTION_FAILED:
return "CONNECTION_FAILED";
case MASK_AUTHENTICATION_NEVER:
return "AUTHENTICATION_NEVER";
case MASK_AUTHENTICATING:
return "AUTHENTICATING";
case MASK_AUTHENTICATION_SUCCESS:
return "AUTHENTICATION_SUCCESS";
case MASK_AUTHENTICATION_CANCELED:
return "AUTHENTICATION_CANCELED";
case MASK_AUTHENTICATION_INPUT_TIMEOUT:
return "AUTHENTICATION_INPUT_TIMEOUT";
case MASK_AUTHENTICATION_ACCOUNT_ERROR:
return "AUTHENTICATION_ACCOUNT_ERROR";
case MASK_AUTHENTICATION_BEYOND_AREA:
return "AUTHENTICATION_BEYOND_AREA";
case MASK_AUTHENTICATION_FAILED_REACH_LIMITD:
return "AUTHENTICATION_FAILED_REACH_LIMITD";
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS:
return "AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS";
case MASK_AUTHENTICATION_CONFIG_DOWNLOAD_FAILED:
return "AUTHENTICATION_CONFIG_DOWNLOAD_FAILED";
case MASK_FIRMWARE_DOWNLOAD_SUCCESS:
return "FIRMWARE_DOWNLOAD_SUCCESS";
case MASK_FIRMWARE_DOWNLOAD_FAILED:
return "FIRMWARE_DOWNLOAD_FAILED";
case MASK_FIRMWARE_DOWNLOAD_CANCLED:
return "FIRMWARE_DOWNLOAD_CANCLED";
case MASK_FIRMWARE_ALREADY_EXIST:
return "FIRMWARE_ALREADY_EXIST";
case MASK_FIRMWARE_CHECKING:
return "FIRMWARE_CHECKING";
case MASK_FIRMWARE_CHECKING_UPTODATE:
return "FIRMWARE_CHECKING_UPTODATE";
case MASK_FIRMWARE_CHECKING_TIMEOUT:
return "FIRMWARE_CHECKING_TIMEOUT";
default:
return "Unregognized";
}
}
public boolean isSameAs(TR069Message message) {
// Compares by code only and ignores the timestamp, so a clone or a deserialized copy matches its
// constant; a null argument gives false.
return message != null && (mMask == message.mMask);
}
@Override
public Object clone() {
// The copy carries the code but not the timestamp, which starts at 0; super.clone is not called.
TR069Message message = new TR069Message(mMask);
return message;
}
}
