package com.telvivik.mtservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Dialer snapshot the engine reports in the pre-dial, dialing and ring-forward states, with the
 * lines the user can dial from. The field names are also the names com.telvivik.test.ProcessParser
 * sets by reflection; mIsSelectLine is an int (1 = the user picks the line) because ProcessParser
 * only sets int, long and String fields.
 */
public class DialerInfo implements Parcelable {

	public int mType;
	public String mNumber;
	public int mDefaultLine;
	public int mIsSelectLine;
	public ExternLine[] mExternLines;

	public DialerInfo() {

	}

	public DialerInfo(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public String toString() {
		return "DialerInfo = { Type: " + mType + " Number: " + mNumber + " DefaultLine: " + mDefaultLine
				+ " IsSelectLine: " + mIsSelectLine + " ExternLines: " + Arrays.toString(mExternLines) + " }";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * readFromParcel must read the same fields in this order; a null line array stays null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mType);
		dest.writeString(mNumber);
		dest.writeInt(mDefaultLine);
		dest.writeInt(mIsSelectLine);
		dest.writeTypedArray(mExternLines, flags);
	}

	private final void readFromParcel(Parcel source) {
		mType = source.readInt();
		mNumber = source.readString();
		mDefaultLine = source.readInt();
		mIsSelectLine = source.readInt();
		mExternLines = source.createTypedArray(ExternLine.CREATOR);
	}

	public static final Parcelable.Creator<DialerInfo> CREATOR = new Parcelable.Creator<DialerInfo>() {
		@Override
		public DialerInfo createFromParcel(Parcel in) {
			return new DialerInfo(in);
		}

		@Override
		public DialerInfo[] newArray(int size) {
			return new DialerInfo[size];
		}
	};

}
