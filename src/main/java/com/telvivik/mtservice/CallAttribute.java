package com.telvivik.mtservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attribute of a call session that the engine reports (ASCall.onSessionCallAttribute): which
 * call, which attribute, and its value.
 */
public class CallAttribute implements Parcelable {

	public int mCallId;
	public int mType;
	public String mValue;

	public CallAttribute() {

	}

	public CallAttribute(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public String toString() {
		return "CallAttribute = { CallId: " + mCallId + " Type: " + mType + " Value: " + mValue + " }";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * readFromParcel must read the same fields in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mCallId);
		dest.writeInt(mType);
		dest.writeString(mValue);
	}

	private final void readFromParcel(Parcel source) {
		mCallId = source.readInt();
		mType = source.readInt();
		mValue = source.readString();
	}

	public static final Parcelable.Creator<CallAttribute> CREATOR = new Parcelable.Creator<CallAttribute>() {
		@Override
		public CallAttribute createFromParcel(Parcel in) {
			return new CallAttribute(in);
		}

		@Override
		public CallAttribute[] newArray(int size) {
			return new CallAttribute[size];
		}
	};

}
