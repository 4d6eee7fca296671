// Stand-in for the phone framework's android.bluez.bluetooth.BluetoothDevice: a remote Bluetooth
// device, known by its address, as the BlueZ stack's broadcasts carry it
// ("android.bluez.bluetooth.device.extra.DEVICE"). Called members only, written from their
// callers in src/ (ASCall).
package android.bluez.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothDevice implements Parcelable {
    private final String mAddress;

    public BluetoothDevice(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddress);
    }

    public static final Creator<BluetoothDevice> CREATOR = new Creator<BluetoothDevice>() {
        @Override
        public BluetoothDevice createFromParcel(Parcel in) {
            return new BluetoothDevice(in.readString());
        }

        @Override
        public BluetoothDevice[] newArray(int size) {
            return new BluetoothDevice[size];
        }
    };
}
