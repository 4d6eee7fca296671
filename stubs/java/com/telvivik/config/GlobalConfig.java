// Stand-in for the phone framework's com.telvivik.config.GlobalConfig: device-wide facts, here
// read from the host's build and hardware. Called members only, written from their callers in
// src/ (AndroidService.setHttpAgentInfo, CallOptionHandler).
package com.telvivik.config;

import android.hardware.Camera;
import android.os.Build;

public class GlobalConfig {

    /** Maker, model and build of the device: MANUFACTURER-MODEL/INCREMENTAL. */
    public static String getHttpUserAgent() {
        return Build.MANUFACTURER + "-" + Build.MODEL + "/" + Build.VERSION.INCREMENTAL;
    }

    /** Video calls need a camera. */
    public static boolean supportVideo() {
        return Camera.getNumberOfCameras() > 0;
    }
}
