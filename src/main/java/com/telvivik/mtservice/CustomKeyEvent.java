/*
 * Extra key codes as int constants, numbered consecutively from 94 to 109.
 */
package com.telvivik.mtservice;

/**
 * Key codes of the device's extra hardware keys.
 */
public class CustomKeyEvent {
    /**
     * Soft keys take 94–97 and line keys 98–101, so a key's position in its group is its code
     * minus the group's first code; for example, LINE3 is 100 − 98 = 2.
     */
    public static final int KEYCODE_SOFT1 = 94;
    public static final int KEYCODE_SOFT2 = 95;
    public static final int KEYCODE_SOFT3 = 96;
    public static final int KEYCODE_SOFT4 = 97;
    public static final int KEYCODE_LINE1 = 98;
    public static final int KEYCODE_LINE2 = 99;
    public static final int KEYCODE_LINE3 = 100;
    public static final int KEYCODE_LINE4 = 101;
    public static final int KEYCODE_HEADSET = 102;
    public static final int KEYCODE_HANDFREE = 103;
    public static final int KEYCODE_REDIAL = 104;
    public static final int KEYCODE_ABOUTCALL = 105;
    public static final int KEYCODE_FUNCTION = 106;
    public static final int KEYCODE_CALL_HISTORY = 107;
    public static final int KEYCODE_CONTACTS = 108;
    public static final int KEYCODE_LCD_TOGGLE = 109;
}
