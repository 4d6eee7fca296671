/*
 * Defines a fixed set of eight state values, each wrapping a distinct int code. The constructor is
 * private, so the constants below are the only instances and callers can compare states with `==`.
 * `toInt` exposes the raw code and `toString` maps it back to the constant's name. `talkingValid`
 * groups three of the states as the ones it accepts.
 */
package com.telvivik.mtservice.tr069;

public class TR069State {

    /**
     * Codes 0 to 7, one per constant. The `toString` switch uses them as case labels, so each must
     * stay distinct.
     */
    private static final int MASK_IDLE = 0;
    private static final int MASK_CONNECTING = 1;
    private static final int MASK_SERVER_ERROR = 2;
    private static final int MASK_CONNECTION_FAILED = 3;
    private static final int MASK_AUTHENTICATING = 4;
    private static final int MASK_AUTHENTICATION_CANELED = 5;
    private static final int MASK_AUTHENTICATION_FAILED = 6;
    private static final int MASK_AUTHENTICATION_SUCCESS = 7;

    /**
     * These eight objects are the only instances that can exist, which is what makes the identity
     * checks in `talkingValid` correct.
     */
    public static final TR069State IDLE = new TR069State(MASK_IDLE);
    public static final TR069State CONNECTING = new TR069State(MASK_CONNECTING);
    public static final TR069State SERVER_ERROR = new TR069State(MASK_SERVER_ERROR);
    public static final TR069State CONNECTION_FAILED = new TR069State(MASK_CONNECTION_FAILED);
    public static final TR069State AUTHENTICATING = new TR069State(MASK_AUTHENTICATING);
    public static final TR069State AUTHENTICATION_CANELED = new TR069State(MASK_AUTHENTICATION_CANELED);
    public static final TR069State AUTHENTICATION_FAILED = new TR069State(MASK_AUTHENTICATION_FAILED);
    public static final TR069State AUTHENTICATION_SUCCESS = new TR069State(MASK_AUTHENTICATION_SUCCESS);

    private int mMask;

    private TR069State(int mask) {
        mMask = mask;
    }

    /**
     * Returns true for IDLE, SERVER_ERROR and AUTHENTICATION_SUCCESS only; the other five states
     * give false.
     */
    public boolean talkingValid() {
        return (this == IDLE || this == SERVER_ERROR || this == AUTHENTICATION_SUCCESS);
    }

    public int toInt() {
        return mMask;
    }

    @Override
    public String toString() {
        String string;
        switch(mMask) {
        case MASK_IDLE:
            string = "IDLE";
            break;
        case MASK_CONNECTING:
            string = "CONNECTING";
            break;
        case MASK_SERVER_ERROR:
            string = "SERVER_ERROR";
            break;
        case MASK_CONNECTION_FAILED:
            string = "CONNECTION_FAILED";
            break;
        case MASK_AUTHENTICATING:
            string = "AUTHENTICATING";
            break;
        case MASK_AUTHENTICATION_CANELED:
            string = "AUTHENTICATION_CANELED";
            break;
        case MASK_AUTHENTICATION_FAILED:
            string = "AUTHENTICATION_FAILED";
            break;
        case MASK_AUTHENTICATION_SUCCESS:
            string = "AUTHENTICATION_SUCCESS";
            break;
        // Every code held by a constant has its own case above, so none of the eight instances
        // reaches this branch.
        default:
            string = "Unregognized";
            break;
        }
        return string;
    }
}
