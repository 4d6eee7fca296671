// Stand-in for the phone framework's com.telvivik.dsskey.DssMemoryKey: the parameter of a memory
// (speed dial) DSS key, the number it dials. Called members only, written from their callers in
// src/ (CallLogHelper).
package com.telvivik.dsskey;

import android.os.Parcel;
import android.os.Parcelable;

public class DssMemoryKey implements Parcelable {
    private final String mNumber;

    public DssMemoryKey(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNumber);
    }

    public static final Creator<DssMemoryKey> CREATOR = new Creator<DssMemoryKey>() {
        @Override
        public DssMemoryKey createFromParcel(Parcel in) {
            return new DssMemoryKey(in.readString());
        }

        @Override
        public DssMemoryKey[] newArray(int size) {
            return new DssMemoryKey[size];
        }
    };
}
