/*
 * Reboots the device in two stages: reboot() has the application's ASApp request a system reboot,
 * then broadcasts the android.intent.action.REBOOT intent 2000 ms later. One instance is cached
 * and rebuilt whenever a different Context reference is passed.
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class RebootHandler {
	private static RebootHandler sInstance;
	private Context mContext;
	private ASSettings mASSettings;
	
	private RebootHandler(Context context) {
		mContext = context;
		ASApplication app = (ASApplication) context.getApplicationContext();
		mASSettings = app.getASSettings();
	}
	
	public static RebootHandler getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context) {
			sInstance = new RebootHandler(context);
		}
		return sInstance;
	}

	public static synchronized void reboot(Context context) {
		getInstance(context).unregisterSip(true);
	}

	public void unregisterSip() {
		unregisterSip(false);
	}

	private void unregisterSip(boolean shutdown) {
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		ASApp asapp = app.getASApp();
		// Only the shutdown path requests a reboot.
		if (!shutdown) {
			return;
		}
		asapp.requestSystemReboot();
		// The message code 0 is ignored, because every message triggers the broadcast.
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * The no-argument Handler runs handleMessage on the looper of the thread that constructs this
	 * object.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rebootSystem();
		}
	};
	
	private void rebootSystem() {
		final Intent intent = new Intent("android.intent.action.REBOOT");
		mContext.sendBroadcast(intent);
	}
}
