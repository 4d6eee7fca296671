/*
 * Serves reads and writes of the settings object held in AndroidService's static mASSettings field
 * through a single content URI. For both query and update, selectionArgs[0] names a category
 * (Config, CallInfo, AutoInfo, WanInfo or SipInfo), the next entry names a key or operation, and
 * any further entries carry its arguments. query answers with a one-row key/value cursor or null.
 * update takes new values from ContentValues and returns 1 when it passed a change on. getType,
 * query and update share one UriMatcher, so any other URI is logged and rejected with
 * IllegalArgumentException.
 */
package com.telvivik.mtservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class ASContentProvider extends ContentProvider {
	
	private final static String TAG = "ASContentProvider";
	private final static String AUTHORITY	= "com.telvivik.mtservice.config";
	private final static String ASSETTINGS	= "assettings";
	
	public final static Uri		CONTENT_URI_BASE		= Uri.parse("content://" + AUTHORITY);
	public final static Uri		CONTENT_URI_ASSERVICE	= Uri.withAppendedPath(CONTENT_URI_BASE, ASSETTINGS);
	
	
	// URI UriMatcher.
	private static final int ASSETTINGS_ITEM	= 0;
	/**
	 * MIME type that getType reports for the settings URI. It is an item type, in line with query
	 * returning at most one row.
	 */
	private static final String ASSETTINGS_ITEM_TYPE =		"vnd.android.cursor.item/vnd." + ASSETTINGS;    
	/**
	 * The matcher starts from NO_MATCH, so any URI other than the one added in the static block
	 * falls to the default branches and is rejected.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	// Static initializer.
    static {
		uriMatcher.addURI(AUTHORITY, ASSETTINGS, ASSETTINGS_ITEM);
	}
	
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletion is not supported; every call reports zero rows, whatever the URI.
		return 0;
	}

	/**
	 * Returns the item MIME type for the settings URI; any other URI is logged and raises
	 * IllegalArgumentException.
	 */
	@Override
	public String getType(Uri uri) {
		// A matching item.
		switch (uriMatcher.match(uri)) { 
        	case ASSETTINGS_ITEM: 
                return ASSETTINGS_ITEM_TYPE;
            default: 
                Log.w(TAG,"Unsupported URI: " + uri); 
                throw new IllegalArgumentException(
                        "Unsupported URI: " + uri);
        }
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Insertion does nothing and returns null for every URI.
		return null;
	}

	@Override
	public boolean onCreate() {
		// No setup happens here. query and update read AndroidService.mASSettings at call time, so
		// that static field must be assigned before they reach a settings lookup, or the call
		// throws NullPointerException.
		return true;
	}

	/**
	 * Decodes selectionArgs into one lookup and wraps the resulting string as a single row (key,
	 * value); projection, selection and sortOrder are ignored. The result is null when the args
	 * are null or too short, when a number fails to parse, when the category or operation is not
	 * recognized, or when the lookup yields null.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		String strValue = null;
		MatrixCursor valueCursor = null;

		switch (uriMatcher.match(uri)) {
			case ASSETTINGS_ITEM:
				// A category and an operation must both be present before any branch reads
				// selectionArgs[1].
				if(selectionArgs == null) {
					return cursor;
				}
				if(selectionArgs.length < 2) {
					return cursor;
				}
				String strOpearteKey = null;
				String type = null;
				String strDefaultValue = null;
				int defaultValue = 0;
				// Config layout is {Config, type, key, default}. For example {"Config", "int",
				// "someKey", "5"} calls getInt("someKey", 5) and yields the row (someKey, "5"). A
				// type other than int, String or boolean leaves strValue null, so the result is
				// null.
				if("Config".equalsIgnoreCase(selectionArgs[0])) {
					if(selectionArgs.length < 4) {
						return cursor;
					}
					type = selectionArgs[1];
					strOpearteKey = selectionArgs[2];
					strDefaultValue = selectionArgs[3];
					if("int".equalsIgnoreCase(type)) {
						try{
							// A non-numeric default such as "abc" ends the query with a null
							// cursor instead of falling back to 0.
							defaultValue = Integer.parseInt(strDefaultValue);
						} catch(NumberFormatException e) {
							Log.e(TAG, "Query config failed ! Invalid default values ( " + strDefaultValue + " )");
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getInt(strOpearteKey,defaultValue));
					} else if("String".equalsIgnoreCase(selectionArgs[1])){
						strValue = AndroidService.mASSettings.getString(strOpearteKey, strDefaultValue);
					} else if("boolean".equalsIgnoreCase(selectionArgs[1])) {
						// Only the exact lowercase "true" gives a true default; "TRUE" or "1" give
						// false.
						boolean defaultBooleanValue = "true".equals(strDefaultValue);
						boolean bValue = AndroidService.mASSettings.getBoolean(strOpearteKey,defaultBooleanValue);
						strValue = Boolean.toString(bValue);
					}
				} else if("CallInfo".equalsIgnoreCase(selectionArgs[0])) {
					strOpearteKey = selectionArgs[1];

					if(TextUtils.isEmpty(strOpearteKey)) {
						return cursor;
					}
					// The first eight CallInfo operations need a line argument at index 2 and
					// build a string from it without consulting the settings. For example
					// {"CallInfo", "getForwardMode", "2"} returns the row (getForwardMode,
					// "sip2ForwardSytle").
					if(strOpearteKey.equalsIgnoreCase("getForwardMode")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "ForwardSytle" ;
					} else if(strOpearteKey.equalsIgnoreCase("getForwardNumber")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "ForwardNumber";
					} else if(strOpearteKey.equalsIgnoreCase("getVoiceMail")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "voicemail";
					} else if(strOpearteKey.equalsIgnoreCase("getCheckForVoicemail")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "checkForVoicemail";
					} else if(strOpearteKey.equalsIgnoreCase("getMWINum")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "MWINum";
					} else if(strOpearteKey.equalsIgnoreCase("getHotLine")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "hot_line";
					} else if(strOpearteKey.equalsIgnoreCase("getHotLineTimeOut")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "hot_line_timeout";
					} else if(strOpearteKey.equalsIgnoreCase("getAutoAnswer")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = "sip" + selectionArgs[2] + "Autoanswer";
					} else if(strOpearteKey.equalsIgnoreCase("getDefaultAnswerMode")) {
						// The default answer and dialing modes take no line argument, so two
						// selectionArgs are enough for them.
						strValue = Integer.toString(AndroidService.mASSettings.getDefaultAnswerMode());
					} else if(strOpearteKey.equalsIgnoreCase("getDefaultDialingMode")) {
						strValue = Integer.toString(AndroidService.mASSettings.getDefaultDialMode());
					} else if(strOpearteKey.equalsIgnoreCase("getAudioCodec")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						// The codec and bitrate lookups pass index 2 to the settings getters as an
						// unparsed string, whereas SipInfo parses its line argument to an int
						// first.
						strValue = AndroidService.mASSettings.getAudioCodec(selectionArgs[2]);	
					} else if(strOpearteKey.equalsIgnoreCase("getAudioEncBitrate")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getAudioEncRTPBitRate(selectionArgs[2]));
					}else if(strOpearteKey.equalsIgnoreCase("getAudioDecBitrate")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getAudioDecRTPBitRate(selectionArgs[2]));
					} else if(strOpearteKey.equalsIgnoreCase("getVideoCodec")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = AndroidService.mASSettings.getVideoDecCodec(selectionArgs[2]);	
					} else if(strOpearteKey.equalsIgnoreCase("getVideoEncBitRate")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getVideoEncCurrentBitRate(selectionArgs[2]));
					} else if(strOpearteKey.equalsIgnoreCase("getVideoDecBitRate")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getVideoDecCurrentBitRate(selectionArgs[2]));
					} else if(strOpearteKey.equalsIgnoreCase("getVideoDecFrameWidth")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getVideoDecFrameWidth(selectionArgs[2]));
					} else if(strOpearteKey.equalsIgnoreCase("getVideoDecFrameHeight")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getVideoDecFrameHeight(selectionArgs[2]));
					} else if(strOpearteKey.equalsIgnoreCase("getVideoDecResolution")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						strValue = AndroidService.mASSettings.getVideoDecResolution(selectionArgs[2]);
					}
				} else if("AutoInfo".equalsIgnoreCase(selectionArgs[0])) {
					// AutoInfo and WanInfo operations take no further argument, so two
					// selectionArgs suffice. Their numeric results are returned as decimal
					// strings.
					strOpearteKey = selectionArgs[1];

					if(TextUtils.isEmpty(strOpearteKey)) {
						return cursor;
					}
					if(strOpearteKey.equalsIgnoreCase("getServer")) {
						strValue = AndroidService.mASSettings.getAutoProvisionServer();
					} else if(strOpearteKey.equalsIgnoreCase("getProtocol")) {
						strValue = Integer.toString(AndroidService.mASSettings.getAutoProvisionProtocol());
					} else if(strOpearteKey.equalsIgnoreCase("getUser")) {
						strValue = AndroidService.mASSettings.getAutoProvisionUser();
					} else if(strOpearteKey.equalsIgnoreCase("getPassword")) {
						strValue = AndroidService.mASSettings.getAutoProvisionPassword();
					} else if(strOpearteKey.equalsIgnoreCase("getFileName")) {
						strValue = AndroidService.mASSettings.getAutoProvisionFileName();
					} else if(strOpearteKey.equalsIgnoreCase("getTimeInterval")) {
						strValue = Integer.toString(AndroidService.mASSettings.getAutoProvisionIntervalTime());
					} else if(strOpearteKey.equalsIgnoreCase("getMode")) {
						strValue = Integer.toString(AndroidService.mASSettings.getAutoProvisionMode());
					}
				} else if("WanInfo".equalsIgnoreCase(selectionArgs[0])) {
					strOpearteKey = selectionArgs[1];

					if(TextUtils.isEmpty(strOpearteKey)) {
						return cursor;
					}
					if(strOpearteKey.equalsIgnoreCase("getPPPoeConnection")) {
						strValue = Integer.toString(AndroidService.mASSettings.getWanPPPoEStatus());
					} else if(strOpearteKey.equalsIgnoreCase("getPPPoeAccount")) {
						strValue = AndroidService.mASSettings.getWanPPPoEUser();
					} else if(strOpearteKey.equalsIgnoreCase("getPPPoePassword")) {
						strValue = AndroidService.mASSettings.getWanPPPoEPassword();
					} 
				} else if("SipInfo".equalsIgnoreCase(selectionArgs[0])) {
					// SipInfo accepts two names for most operations; for instance getServer and
					// getSipServer reach the same lookup.
					strOpearteKey = selectionArgs[1];
					int line = 0;
					if(TextUtils.isEmpty(strOpearteKey)) {
						return cursor;
					}
					if(strOpearteKey.equalsIgnoreCase("getServer") || strOpearteKey.equalsIgnoreCase("getSipServer")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							// The line index must parse as an int. {"SipInfo", "getSipServer",
							// "1"} calls getSipServer(1), while "x" is logged and yields null. The
							// same parse-then-look-up pattern repeats in the branches below.
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getServer failed ! " + e.toString());
							return cursor;
						}
						strValue = AndroidService.mASSettings.getSipServer(line);	
					} else if(strOpearteKey.equalsIgnoreCase("getAccount") || strOpearteKey.equalsIgnoreCase("getSipName")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getAccount failed ! " + e.toString());
							return cursor;
						}
						strValue = AndroidService.mASSettings.getSipName(line);
					} else if(strOpearteKey.equalsIgnoreCase("getPassword") || strOpearteKey.equalsIgnoreCase("getSipPassword")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getPassword failed ! " + e.toString());
							return cursor;
						}
						strValue = AndroidService.mASSettings.getSipPassword(line);
					} else if(strOpearteKey.equalsIgnoreCase("getNumber") || strOpearteKey.equalsIgnoreCase("getSipNumber")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getNumber failed ! " + e.toString());
							return cursor;
						}
						strValue = AndroidService.mASSettings.getSipNumber(line);
					} else if(strOpearteKey.equalsIgnoreCase("getServerPort") || strOpearteKey.equalsIgnoreCase("getSipServerPort")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getServerPort failed ! " + e.toString());
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getSipServerPort(line));
					} else if(strOpearteKey.equalsIgnoreCase("getRegister") || strOpearteKey.equalsIgnoreCase("getSipStatus")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getRegister failed ! " + e.toString());
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getSipStatus(line));
					} else if(strOpearteKey.equalsIgnoreCase("getIsRegister") || strOpearteKey.equalsIgnoreCase("getSipRegisterStatus")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getIsRegister failed ! " + e.toString());
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getSipRegisterStatus(line));
					} else if(strOpearteKey.equalsIgnoreCase("getDomain") || strOpearteKey.equalsIgnoreCase("getSipDomain")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getDomain failed ! " + e.toString());
							return cursor;
						}
						strValue = AndroidService.mASSettings.getSipDomain(line);
					} else if(strOpearteKey.equalsIgnoreCase("getLineReg") || strOpearteKey.equalsIgnoreCase("getExternLineRegisterStatus")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						// Unlike the neighbouring branches, this lookup passes index 2 through as
						// a string without parsing it.
						strValue = AndroidService.mASSettings.getExternLineRegisterStatus(selectionArgs[2]);
					} else if(strOpearteKey.equalsIgnoreCase("getExternLineName") || strOpearteKey.equalsIgnoreCase("get_line_name")) {
						// Needs four args: index 2 is passed as a string and index 3 is parsed as
						// the line. So {"SipInfo", "get_line_name", "A", "2"} calls
						// getExternLineName("A", 2).
						if(selectionArgs.length < 4) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[3]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getExternLineName failed ! " + e.toString());
							return cursor;
						}
						
						strValue = AndroidService.mASSettings.getExternLineName(selectionArgs[2],line);
					} else if(strOpearteKey.equalsIgnoreCase("getCallerIdType")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getCallerIdType failed ! " + e.toString());
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getSipCallerIdType(line));
					} else if(strOpearteKey.equalsIgnoreCase("getUserIsPhone")) {
						if(selectionArgs.length < 3) {
							return cursor;
						}
						try{
							line = Integer.parseInt(selectionArgs[2]);
						} catch(NumberFormatException e) {
							Log.e(TAG, "SipInfo.getUserIsPhone failed ! " + e.toString());
							return cursor;
						}
						strValue = Integer.toString(AndroidService.mASSettings.getSipUserIsPhoneType(line));
					}
				}
				// The key column echoes strOpearteKey, which is the settings key for Config and
				// the operation name for every other category.
				String[] colArray=new String[]{"key", "value"};
				// When strValue is null, cursor stays null, so callers must test for null rather
				// than for an empty cursor.
				if(strValue != null) {
					valueCursor = new MatrixCursor(colArray);
					String[] rowValArray = new String[]{strOpearteKey, strValue};
					valueCursor.moveToFirst();
					valueCursor.addRow(rowValArray);
					cursor = valueCursor;
				}
				break;
			// Unknown URIs are rejected here, before any argument is read.
			default:
				Log.w(TAG,"Unsupported URI: " + uri); 
	            throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return cursor;
	}

	/**
	 * Applies one setting change described by selectionArgs and ContentValues. Returns 1 when a
	 * recognized operation was passed to the settings object and 0 otherwise. Every category
	 * requires at least three selectionArgs, even those that read only indexes 0 and 1, and
	 * selection is ignored.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
			case ASSETTINGS_ITEM:
				if(selectionArgs == null) {
					break;
				}
				if(selectionArgs.length < 3) {
					break;
				}
				String type = null;
				String strKey = null;
				// Config layout is {config, type, key}, and the new value is read from
				// ContentValues under that same key. With key "someKey" and type int, for example,
				// it stores values.getAsInteger("someKey").
				if("config".equalsIgnoreCase(selectionArgs[0])) {
					type = selectionArgs[1];
					strKey = selectionArgs[2];
					if("int".equalsIgnoreCase(type)) {
						AndroidService.mASSettings.setInt(strKey, values.getAsInteger(strKey));
						count = 1;
					} else if("string".equalsIgnoreCase(type)) {
						AndroidService.mASSettings.setString(strKey, values.getAsString(strKey));
						count = 1;
					} else if("boolean".equalsIgnoreCase(type)) {
						AndroidService.mASSettings.setBoolean(strKey, values.getAsBoolean(strKey));
						count = 1;
					}
				} else if("CallInfo".equalsIgnoreCase(selectionArgs[0])) {
					strKey = selectionArgs[1];

					if(TextUtils.isEmpty(strKey)) {
						break;
					}
					// Categories other than Config take their arguments from the ContentValues
					// entries param1 and param2, not from selectionArgs.
					if(strKey.equalsIgnoreCase("setDefaultAnswerMode")) {
						AndroidService.mASSettings.setDefaultAnswerMode(values.getAsInteger("param1"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setDefaultDialingMode")) {
						AndroidService.mASSettings.setDefaultDialMode(values.getAsInteger("param1"));
						count = 1;
					}
				} else if("WanInfo".equalsIgnoreCase(selectionArgs[0])) {
					strKey = selectionArgs[1];

					if(TextUtils.isEmpty(strKey)) {
						break;
					}
					if(strKey.equalsIgnoreCase("setPPPoeConnection")) {
						AndroidService.mASSettings.setWanPPPoEStatus(values.getAsInteger("param1"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setPPPoeAccount")) {
						AndroidService.mASSettings.setWanPPPoEUser(values.getAsString("param1"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setPPPoePassword")) {
						AndroidService.mASSettings.setWanPPPoEPassword(values.getAsString("param1"));
						count = 1;
					} 
				} else if("SipInfo".equalsIgnoreCase(selectionArgs[0])) {
					strKey = selectionArgs[1];
					
					if(TextUtils.isEmpty(strKey)) {
						break;
					}
					// For SipInfo, param1 is the line index and param2 the value; setServer with
					// param1=1 and param2="host" calls setSipServer(1, "host"). Only one name per
					// operation is recognized here, unlike the paired names query accepts.
					if(strKey.equalsIgnoreCase("setServer")) {
						AndroidService.mASSettings.setSipServer(values.getAsInteger("param1"), values.getAsString("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setAccount")) {
						AndroidService.mASSettings.setSipName(values.getAsInteger("param1"), values.getAsString("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setPassword")) {
						AndroidService.mASSettings.setSipPassword(values.getAsInteger("param1"), values.getAsString("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setNumber")) {
						AndroidService.mASSettings.setSipNumber(values.getAsInteger("param1"), values.getAsString("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setServerPort")) {
						AndroidService.mASSettings.setSipServerPort(values.getAsInteger("param1"), values.getAsInteger("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setDomain")) {
						AndroidService.mASSettings.setSipDomain(values.getAsInteger("param1"), values.getAsString("param2"));
						count = 1;
					}  else if(strKey.equalsIgnoreCase("setIsRegister")) {
						AndroidService.mASSettings.setSipRegisterStatus(values.getAsInteger("param1"), values.getAsInteger("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setCallerIdType")) {
						AndroidService.mASSettings.setSipCallerIdType(values.getAsInteger("param1"), values.getAsInteger("param2"));
						count = 1;
					} else if(strKey.equalsIgnoreCase("setUserIsPhone")) {
						AndroidService.mASSettings.setSipUserIsPhoneType(values.getAsInteger("param1"), values.getAsInteger("param2"));
						count = 1;
					}
					
				}
				break;
	        default: 
	            Log.w(TAG,"Unsupported URI: " + uri); 
	            throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// count stays 0 when the args are too short, the key is empty, or the category or
		// operation is unknown.
		return count;
	}

}
