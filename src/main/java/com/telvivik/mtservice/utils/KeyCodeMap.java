package com.telvivik.mtservice.utils;

import android.view.KeyEvent;

import com.telvivik.mtservice.CustomKeyEvent;

import java.util.HashMap;

/**
 * Converts between the key codes of the AS side (android KeyEvent and CustomKeyEvent codes) and
 * the key codes of the call engine (CMS). The engine numbers the dial pad keys by their
 * characters ('0'..'9' are 48..57, '*' is 42, '#' is 35), and redial is 63, the key
 * ASCall.redial() sends. A code with no entry passes through unchanged in both directions.
 */
public class KeyCodeMap {

    //AS key code : CMS key code
    private static final HashMap<Integer, Integer> sCMSKeyMap;
    //CMS key code : AS key code
    private static final HashMap<Integer, Integer> sASKeyMap;
    static {
        sCMSKeyMap = new HashMap<Integer, Integer>();
        for (int i = 0; i <= 9; i++) {
            sCMSKeyMap.put(KeyEvent.KEYCODE_0 + i, '0' + i);
        }
        sCMSKeyMap.put(KeyEvent.KEYCODE_STAR, (int) '*');
        sCMSKeyMap.put(KeyEvent.KEYCODE_POUND, (int) '#');
        sCMSKeyMap.put(CustomKeyEvent.KEYCODE_REDIAL, 63);

        sASKeyMap = new HashMap<Integer, Integer>();
        for (Integer key : sCMSKeyMap.keySet()) {
            sASKeyMap.put(sCMSKeyMap.get(key), key);
        }
    }

    public static int getCMSKeyCode(int keyCode) {
        Integer cmsKey = sCMSKeyMap.get(keyCode);
        return cmsKey != null ? cmsKey : keyCode;
    }

    public static int getASKeyCode(int cmsKeyCode) {
        Integer keyCode = sASKeyMap.get(cmsKeyCode);
        return keyCode != null ? keyCode : cmsKeyCode;
    }
}
