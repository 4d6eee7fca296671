/*
 * Turns "Display Config" items into Android system settings and exposes a few screen-state
 * helpers. The constructor registers the instance with ConfigCallbackManager and looks up the
 * dream manager. processConfigChanged handles one item per call. changeComplete re-reads four
 * items from ConfigManager and runs each through that same method. The screen saver type always
 * writes two settings as a pair. Both are forced to 0 when eth0 reports the fixed default MAC
 * address.
 */
package com.telvivik.mtservice.screensaver;

import android.content.ContentResolver;
import android.content.Context;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.dreams.IDreamManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.config.ConfigCallbackManager;
import com.telvivik.mtservice.config.ConfigChangedProcessor;

import java.net.NetworkInterface;

public class ScreenSaverManager implements ConfigChangedProcessor {
	public static final boolean DEBUG = true;
	public static final String TAG = "ScreenSaverManager";

	/**
	 * Numeric values of the "Screen Saver Type" item; any other number is handled like TYPE_NONE.
	 */
	private static final int TYPE_NONE = 0;
	private static final int TYPE_SCREEN_OFF = 1;
	private static final int TYPE_SCREENSAVER = 2;

	private Context mContext;
	private IDreamManager mDreamManager;

	public ScreenSaverManager(Context context) {
		mContext = context;
		mDreamManager = IDreamManager.Stub.asInterface(ServiceManager.getService("dreams"));

		ConfigCallbackManager configCallbackManager = ConfigCallbackManager.getInstance(context);
		configCallbackManager.addProcessor(this);
	}

	public boolean isInScreenSaver() {
		ASApplication app = (ASApplication)mContext.getApplicationContext();

		boolean isDreaming = false;
		try {
			isDreaming = mDreamManager.isDreaming();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True when the screen is off or a dream is running. If the dream query throws, isDreaming
		// stays false, so only the screen state decides.
		return !app.getPowerManager().isScreenOn() || isDreaming;
	}

	public void userActivity() {
		ASApplication app = (ASApplication)mContext.getApplicationContext();

		// Uses uptimeMillis because PowerManager.userActivity expects an uptime-based event time.
		app.getPowerManager().userActivity(SystemClock.uptimeMillis(), false);
	}


	@Override
	public boolean isMe(String module, String submodule) {
		// Module and submodule must both match exactly; a null argument yields false.
		if ("EUI CONFIG MODULE".equals(module) && "Display Config".equals(submodule)) {
			return true;
		}
		return false;
	}

	@Override
	public void processConfigChanged(String module, String submodule, String item, String value) {
		Log.i(TAG, "processConfigChanged item = " + item + ",value = " + value);

		ContentResolver cr = mContext.getContentResolver();
		if ("Screen Saver Type".equals(item)) {
			// Example: "2" sets both flags to 1, "1" enables only screen-off, and "abc" converts
			// to 0, so both flags become 0.
			int screenSaverMode = convertToInt(value);

			// Devices still carrying the factory default MAC never turn the screen off
			if(defaultMacCheck()) {
				Settings.System.putInt(cr, "screen_off_enabled", 0);
				Settings.Secure.putInt(cr, Settings.Secure.SCREENSAVER_ENABLED, 0);
			} else {
				switch (screenSaverMode) {
					case TYPE_SCREEN_OFF: {
						Settings.System.putInt(cr, "screen_off_enabled", 1);
						Settings.Secure.putInt(cr, Settings.Secure.SCREENSAVER_ENABLED, 0);
					}
					break;
					case TYPE_SCREENSAVER: {
						Settings.System.putInt(cr, "screen_off_enabled", 1);
						Settings.Secure.putInt(cr, Settings.Secure.SCREENSAVER_ENABLED, 1);
					}
					break;
					case TYPE_NONE:
					default: {
						Settings.System.putInt(cr, "screen_off_enabled", 0);
						Settings.Secure.putInt(cr, Settings.Secure.SCREENSAVER_ENABLED, 0);
					}
					break;
				}
			}
		} else if ("Screen Timeout".equals(item)) {
			// The converted value is written unchanged; a value that does not parse writes a
			// timeout of 0.
			Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, convertToInt(value));
		} else if ("Sleep After Active".equals(item)) {
			Settings.Secure.putInt(cr, "screensaver_timeout_enabled", convertToInt(value));
		} else if ("Sleep Timeout".equals(item)) {
			Settings.Secure.putInt(cr, "screensaver_timeout", convertToInt(value));
		} else if ("Enable ActivePeriod".equals(item)) {
		} else if ("Period One Start".equals(item)) {
		} else if ("Period One End Time".equals(item)) {
		} else if ("Period Two Start".equals(item)) {
		} else if ("Period Two End Time".equals(item)) {
		}
	}

	@Override
	public void changeComplete() {
		// Only these four items are replayed; the active-period items are never re-read here.
		readConfig("Screen Saver Type");
		readConfig("Screen Timeout");
		readConfig("Sleep After Active");
		readConfig("Sleep Timeout");
	}

	private void readConfig(String key) {
		String value = ConfigManager.getInstance().getStringConfig("EUI CONFIG MODULE", "Display Config", key);
		// Routing through processConfigChanged means the default-MAC check is applied again on
		// every replay.
		processConfigChanged("EUI CONFIG MODULE", "Display Config", key, value);
	}

	private int convertToInt(String value) {
		int ret = 0;
		try {
			// Integer.valueOf throws NumberFormatException for null, empty or non-numeric text, so
			// those give 0; " 30 " gives 30.
			ret = Integer.valueOf(null != value ? value.trim() : value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private String getMacAddr(){
		String macSerial = "";
		String str = "";
		StringBuffer buf = new StringBuffer();
	try {
		NetworkInterface ni = NetworkInterface.getByName("eth0");
		byte[] macs = ni.getHardwareAddress();
		for(int i = 0; i < macs.length; i++){
			// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
			// "ffffffff"; single digits are zero-padded, e.g. 0x0a gives "0a".
			str = Integer.toHexString(macs[i] & 0xFF);
			if(str.length() == 1){
				str = "0" + str;
			}
				buf.append(str+":");
			}
			macSerial = buf.toString();
			// Drops the trailing colon. If eth0 is missing, has no address or has an empty
			// address, the exception is caught and "" is returned.
			macSerial = macSerial.substring(0, macSerial.length()-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macSerial;
	}

	private boolean defaultMacCheck() {
		String defaultmac = "00:01:02:03:04:05";
		String mac = getMacAddr();
		// An unreadable MAC ("") never matches, so the normal type switch applies.
		if (TextUtils.equals(defaultmac, mac)) {
			return true;
		} else {
			return false;
		}
	}
}
