/*
 * Copies the tone chosen in one configuration module and submodule into a persistent system
 * property. processConfigChanged only notes that the tone item changed, and changeComplete does
 * the write afterwards. This means a batch of changes causes at most one property update. The flag
 * is the only state shared between the callbacks.
 */
package com.telvivik.mtservice.config;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import com.telvivik.config.ConfigManager;

import java.util.HashSet;

public class ToneProfileProcessor implements ConfigChangedProcessor {
	private static final String TAG = "ToneProfileProcessor";
	private static final HashSet<String> TONE_KEYS = new HashSet<String>();
	private static final String PROPERTY_TONE_LOCALE = "persist.sys.tonelocale";
	
	static {
		TONE_KEYS.add("Select Your Tone");
	}

	/**
	 * Set when a tone item arrives and cleared after changeComplete writes the property.
	 */
	private boolean mUpdateCountryTone = false;
	private Context mContext;
	
	ToneProfileProcessor(Context context) {
		mContext = context;
	}

	@Override
	public boolean isMe(String module, String submodule) {
		return "EUI CONFIG MODULE".equals(module) && "Tele Config".equals(submodule);
	}

	@Override
	public void processConfigChanged(String module, String submodule, String item,
			String value) {
		Log.i(TAG, "processConfigChanged module = " + module + " submodule = " + submodule + " item = " + item + " value = " + value);
		if(value != null) {
			value = value.trim();
		}
		// Only the item name matters here, since the tone is re-read from ConfigManager when the
		// property is written.
		if (TONE_KEYS.contains(item)) {
			mUpdateCountryTone = true;
		}
	}
	
	@Override
	public void changeComplete() {
		Log.i(TAG, "changeComplete");
		if(mUpdateCountryTone) {
			updateCountryTone();
			mUpdateCountryTone = false;
		}
	}
	
	private void updateCountryTone() {
		Log.i(TAG, "updateCountryTone");
		// Uses the stored configuration value, not the value passed to processConfigChanged.
		String countryTone = getStringValue("Select Your Tone");
		SystemProperties.set(PROPERTY_TONE_LOCALE, countryTone);
	}
	
	private String getStringValue(String item) {
		return ConfigManager.getInstance().getStringConfig("EUI CONFIG MODULE", "Tele Config", item);
	}
	
	private int getIntValue(String item) {
		return ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE", "Tele Config", item);
	}

}
