// Stand-in for the phone framework's com.telvivik.bluetooth.BtLocalDeviceInfo: the local
// Bluetooth dongle as its native side reports it (name, state), passed over IBluetoothManager.
// Called members only, written from their callers in src/ (BluetoothNotifier,
// bluetooth/BluetoothManagerService).
package com.telvivik.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

public class BtLocalDeviceInfo implements Parcelable {

    /** NONE/UNPLUGGED: no dongle; DISABLED/DOWN: plugged, off; UP: on. */
    public enum State {
        NONE, UNPLUGGED, DISABLED, DOWN, UP
    }

    private final String mName;
    private final State mState;

    public BtLocalDeviceInfo(String name, State state) {
        mName = name;
        mState = state;
    }

    public String getName() {
        return mName;
    }

    public State getState() {
        return mState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mState.name());
    }

    public static final Creator<BtLocalDeviceInfo> CREATOR = new Creator<BtLocalDeviceInfo>() {
        @Override
        public BtLocalDeviceInfo createFromParcel(Parcel in) {
            return new BtLocalDeviceInfo(in.readString(), State.valueOf(in.readString()));
        }

        @Override
        public BtLocalDeviceInfo[] newArray(int size) {
            return new BtLocalDeviceInfo[size];
        }
    };
}
