// Stand-in for the phone framework's com.telvivik.bluetooth.BtHeadsetInfo: a Bluetooth headset as
// the dongle's native side reports it (its index in the native list, name, state), passed over
// IBluetoothManager. Called members only, written from their callers in src/
// (BluetoothNotifier, bluetooth/BluetoothManagerService).
package com.telvivik.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

public class BtHeadsetInfo implements Parcelable {

    public enum State {
        DISCONNECTED, CONNECTED
    }

    private final int mIndex;
    private final String mName;
    private final State mState;

    public BtHeadsetInfo(int index, String name, State state) {
        mIndex = index;
        mName = name;
        mState = state;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public State getState() {
        return mState;
    }

    @Override
    public String toString() {
        return "BtHeadsetInfo{index=" + mIndex + ", name=" + mName + ", state=" + mState + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIndex);
        dest.writeString(mName);
        dest.writeString(mState.name());
    }

    public static final Creator<BtHeadsetInfo> CREATOR = new Creator<BtHeadsetInfo>() {
        @Override
        public BtHeadsetInfo createFromParcel(Parcel in) {
            return new BtHeadsetInfo(in.readInt(), in.readString(), State.valueOf(in.readString()));
        }

        @Override
        public BtHeadsetInfo[] newArray(int size) {
            return new BtHeadsetInfo[size];
        }
    };
}
