package com.telvivik.mtservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The calls the engine offers for selection (call-selection state and selection events); the
 * user's pick goes back through IAndroidService.selectCall. com.telvivik.test.ProcessParser sets
 * mCallInfos by reflection from a CallInfo list.
 */
public class SelectionInfo implements Parcelable {

	public CallInfo[] mCallInfos;

	public SelectionInfo() {

	}

	public SelectionInfo(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public String toString() {
		return "SelectionInfo = { CallInfos: " + Arrays.toString(mCallInfos) + " }";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A null array stays null across the parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedArray(mCallInfos, flags);
	}

	private final void readFromParcel(Parcel source) {
		mCallInfos = source.createTypedArray(CallInfo.CREATOR);
	}

	public static final Parcelable.Creator<SelectionInfo> CREATOR = new Parcelable.Creator<SelectionInfo>() {
		@Override
		public SelectionInfo createFromParcel(Parcel in) {
			return new SelectionInfo(in);
		}

		@Override
		public SelectionInfo[] newArray(int size) {
			return new SelectionInfo[size];
		}
	};

}
