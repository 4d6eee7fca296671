/*
 * Lazily builds one shared RPC client to the local host over TCP, caches it in a static field and
 * hands it out; reset closes and drops it so the next getInstance call builds a new one.
 */
package com.telvivik.mtservice.rpc;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.acplt.oncrpc.OncRpcException;

public class IMPFactory {
	private static impv2Client imp = null;
	private final static String TAG = "IMPFactory";

	public static impv2Client getInstance() {
		try {
			if (null == imp) {
				Log.d(TAG, "new impv2client");
				// 6 selects the TCP transport
				imp = new impv2Client(InetAddress.getByName("127.0.0.1"),
						6);
			}
		} catch (UnknownHostException e) {
			// Construction failed, so imp was never assigned and getInstance returns null; callers
			// must check for that.
			IMPFactory.reset();
			e.printStackTrace();
		} catch (OncRpcException e) {
			IMPFactory.reset();
			e.printStackTrace();
		} catch (IOException e) {
			IMPFactory.reset();
			e.printStackTrace();
		}
		return imp;
	}

	public static void reset() {
		try {
			if (null != imp) {
				Log.d(TAG, "reset impv2client");
				// If close throws, imp is still cleared so the next call creates a new client.
				imp.close();
				imp = null;
			}
		} catch (OncRpcException e) {
			imp = null;
		}
	}
}
