// Stand-in for the phone framework's com.telvivik.dsskey.DssKey: one DSS (programmable) key, its
// title and its type-specific parameter (a DssMemoryKey for a memory key), passed over
// IDssKeyManager. Called members only, written from their callers in src/ (CallLogHelper,
// DssKeyManagerService).
package com.telvivik.dsskey;

import android.os.Parcel;
import android.os.Parcelable;

public class DssKey implements Parcelable {
    private final String mTitle;
    private final Parcelable mParam;

    public DssKey(String title, Parcelable param) {
        mTitle = title;
        mParam = param;
    }

    public String getTitle() {
        return mTitle;
    }

    public Parcelable getParam() {
        return mParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeParcelable(mParam, flags);
    }

    public static final Creator<DssKey> CREATOR = new Creator<DssKey>() {
        @Override
        public DssKey createFromParcel(Parcel in) {
            return new DssKey(in.readString(), in.readParcelable(DssKey.class.getClassLoader()));
        }

        @Override
        public DssKey[] newArray(int size) {
            return new DssKey[size];
        }
    };
}
