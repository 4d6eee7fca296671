/*
 * Routes incoming broadcasts. The privileged reboot action goes to RebootHandler, shutdown
 * broadcasts are ignored, and every other intent is redirected to AndroidService by starting the
 * service with that same intent.
 */
package com.telvivik.mtservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ASReceiver extends BroadcastReceiver {
	public static final String TAG = "ASReceiver";
	private static final boolean DEBUG = true;

	public static final String ACTION_TELVIVIK_REBOOT_PRIVILEGED = "com.telvivik.mtservice.action.REBOOT_PRIVILEGED";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_TELVIVIK_REBOOT_PRIVILEGED.equals(action)) {
			RebootHandler.reboot(context);
		} else if (!Intent.ACTION_SHUTDOWN.equals(action)) {
			if (DEBUG)
				Log.i(TAG, "received " + action);

			// Forward every other broadcast to the service.
			intent.setClass(context, AndroidService.class);
			context.startService(intent);
		}
	}
}
