package com.telvivik.mtservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One outgoing line offered by the dialer (an element of DialerInfo.mExternLines). The field names
 * are also the names com.telvivik.test.ProcessParser sets by reflection.
 */
public class ExternLine implements Parcelable {

	public int mProtocol;
	public String mName;
	public int mRegStatus;
	public String mNumber;
	public String mRegServer;

	public ExternLine() {

	}

	public ExternLine(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public String toString() {
		return "ExternLine = { Protocol: " + mProtocol + " Name: " + mName + " RegStatus: " + mRegStatus
				+ " Number: " + mNumber + " RegServer: " + mRegServer + " }";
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
		dest.writeInt(mProtocol);
		dest.writeString(mName);
		dest.writeInt(mRegStatus);
		dest.writeString(mNumber);
		dest.writeString(mRegServer);
	}

	private final void readFromParcel(Parcel source) {
		mProtocol = source.readInt();
		mName = source.readString();
		mRegStatus = source.readInt();
		mNumber = source.readString();
		mRegServer = source.readString();
	}

	public static final Parcelable.Creator<ExternLine> CREATOR = new Parcelable.Creator<ExternLine>() {
		@Override
		public ExternLine createFromParcel(Parcel in) {
			return new ExternLine(in);
		}

		@Override
		public ExternLine[] newArray(int size) {
			return new ExternLine[size];
		}
	};

}
