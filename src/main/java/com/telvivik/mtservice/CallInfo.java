/*
 * Holds the full state of one call (line, parties, times, video, record and call state, options)
 * as a mutable record, and carries it between processes through Android's Parcel mechanism. An
 * instance starts in one of several ways: empty, with only the identity and party fields, as a
 * field-by-field copy, or from a Parcel via CREATOR. It is then filled through init2, init3 and
 * the setters. writeToParcel and readFromParcel are a pair that must handle the same fields in the
 * same order and with the same types. The one difference is that the called number is written
 * through ASNumberUtils.getFormattedPhoneNumber, so the receiving side holds the formatted form.
 * callStateString and toString turn the record into text for logs.
 */
package com.telvivik.mtservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvivik.mtservice.utils.ASNumberUtils;

/**
 * Fields are public and are also exposed through getters and setters. No setter checks its value
 * against the constant groups below, so any int can be stored in mType, mDirection, mCallState and
 * the rest.
 */
public class CallInfo implements Parcelable {

	/* Call type */
	public static final int TYPE_AUDIO = 0;
	public static final int TYPE_VIDEO = 1;

	/* Call direction */
	public static final int DIRECTION_NONE = -1;
	public static final int DIRECTION_OUTGOING = 0;
	public static final int DIRECTION_INCOMING = 1;
	public static final int DIRECTION_MISSED = 2;

	/* Video state */
	public static final int VIDEO_STATE_NONE = 0;
	public static final int VIDEO_STATE_DIALING = 1;
	public static final int VIDEO_STATE_WAITING = 2;
	public static final int VIDEO_STATE_OPEN = 3;

	/* Call state */
	public static final int CALL_STATE_IDLE = 0;
	public static final int CALL_STATE_PREDIAL = 1;
	public static final int CALL_STATE_DIALING = 2;
	public static final int CALL_STATE_TRYING = 3;
	public static final int CALL_STATE_ALERTING = 4;
	public static final int CALL_STATE_RINGING = 5;
	public static final int CALL_STATE_RINGING_FORWARD = 6;
	public static final int CALL_STATE_TALKING = 7;
	public static final int CALL_STATE_HOLDING = 8;
	public static final int CALL_STATE_HELD = 9;
	public static final int CALL_STATE_CONFERENCE = 10;
	public static final int CALL_STATE_CONF_HOLDING = 11;
	public static final int CALL_STATE_TRANSFERRING = 12;
	public static final int CALL_STATE_TRANSFERRED = 13;
	/**
	 * The call state numbers skip 14, and callStateString has no case for it, so a state of 14 is
	 * reported as "Unknown State (14)".
	 */
	public static final int CALL_STATE_ENDING = 15;
	public static final int CALL_STATE_INVALID = 16;

	/* Call Record */
	public static final int RECORD_STOP = 0;
	public static final int RECORD_START = 1;

	/* Call Action */
	public static final int ACTION_NONE = 0;
	public static final int ACTION_AUTO_ANSWER = 2;
	public static final int ACTION_AUTO_FORWARD = 13;

	/**
	 * There is no setter for the call id; it is assigned only by the constructors, the copy
	 * constructor and readFromParcel.
	 */
	public int mCallId;
	public int mExternLine;
	public String mExternLineName;
	public int mType;
	public int mDirection;
	public String mName;
	public String mTalkNumber;
	public String mCalledNumber;
	public String mLocation;
	public long mRequestTime;
	public long mEstablishTime;
	public long mEndingTime;
	public int mVideoMode;
	public int mVideoState;
	public int mCallState;
	public int mRecordState;
	public int mContactId;
	public int mAction;
	public int mTimeout;
	public int mOption1;
	public int mOption2;
	public int mOption3;
	/**
	 * Private flag, written only by init3, the copy constructor and readFromParcel, and read back
	 * through isRingPopup.
	 */
	private int mRingPopup;

	/**
	 * Video frame sizes stay at zero until set, and change only in pairs through
	 * setRemoteVideoFrame and setLocalVideoFrame.
	 */
	private int mRemoteVideoW, mRemoteVideoH;
	private int mLocalVideoW, mLocalVideoH;

	public String mRingName;

	/**
	 * Every other field keeps its Java default. So mCallState is 0, which callStateString reports
	 * as IDLE rather than Invalid, mDirection is 0 (DIRECTION_OUTGOING rather than
	 * DIRECTION_NONE), and all strings are null.
	 */
	public CallInfo(int callId) {
		this.mCallId = callId;
	}

	public CallInfo(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Only test == 1 runs init(); any other value behaves like CallInfo(int). For example,
	 * CallInfo(5, 0) keeps mCallState 0 and null strings.
	 */
	public CallInfo(int callId, int test) {
		this.mCallId = callId;
		if (test == 1) {
			init();
		}
	}

	/**
	 * All fields keep Java defaults, including null strings; callers fill the record through the
	 * setters or init2 and init3.
	 */
	public CallInfo() {

	}

	/**
	 * Sets only the identity and party fields. Times, states, options and the popup flag stay at
	 * their defaults until init2, init3 or the setters fill them.
	 */
	public CallInfo(int callid, int externLine, String externLineName, int type, int direction, String name,
			String talkNumber, String calledNumber) {
		mCallId = callid;
		mExternLine = externLine;
		mExternLineName = externLineName;
		mType = type;
		mDirection = direction;
		mName = name;
		mTalkNumber = talkNumber;
		mCalledNumber = calledNumber;
	}

	/**
	 * Copies every field, including the private popup flag and the video frame sizes. A newly
	 * added field must be copied here as well as written and read in both parcel methods, or
	 * copies will silently drop it.
	 */
	public CallInfo(CallInfo ci) {
		mCallId = ci.mCallId;
		mExternLine = ci.mExternLine;
		mExternLineName = ci.mExternLineName;
		mType = ci.mType;
		mDirection = ci.mDirection;
		mName = ci.mName;
		mTalkNumber = ci.mTalkNumber;
		mCalledNumber = ci.mCalledNumber;
		mLocation = ci.mLocation;
		mRequestTime = ci.mRequestTime;
		mEstablishTime = ci.mEstablishTime;
		mEndingTime = ci.mEndingTime;
		mVideoMode = ci.mVideoMode;
		mVideoState = ci.mVideoState;
		mCallState = ci.mCallState;
		mRecordState = ci.mRecordState;
		mContactId = ci.mContactId;
		mAction = ci.mAction;
		mTimeout = ci.mTimeout;
		mOption1 = ci.mOption1;
		mOption2 = ci.mOption2;
		mOption3 = ci.mOption3;
		mRingPopup = ci.mRingPopup;
		mRemoteVideoW = ci.mRemoteVideoW;
		mRemoteVideoH = ci.mRemoteVideoH;
		mLocalVideoW = ci.mLocalVideoW;
		mLocalVideoH = ci.mLocalVideoH;
		mRingName = ci.mRingName;
	}

	/**
	 * Gives a new call known values: empty strings instead of null, call state INVALID, direction
	 * NONE, audio type, and a fixed extern line number and name. mRingPopup, the video frame sizes
	 * and mRingName are left untouched.
	 */
	private void init() {
		mExternLine = 0x21;
		mExternLineName = "SIP1";
		mType = TYPE_AUDIO;
		mDirection = DIRECTION_NONE;
		mName = "";
		mTalkNumber = "";
		mCalledNumber = "";
		mLocation = "";
		mRequestTime = 0;
		mEstablishTime = 0;
		mEndingTime = 0;
		mVideoMode = 0;
		mVideoState = VIDEO_STATE_NONE;
		mCallState = CALL_STATE_INVALID;
		mRecordState = RECORD_STOP;
		mContactId = 0;
		mAction = 0;
		mTimeout = 0;
		mOption1 = 0;
		mOption2 = 0;
		mOption3 = 0;
	}

	/**
	 * Sets the timing and state group in one call with no checks. For example, callState 7 later
	 * shows as "Talking (7)" in toString.
	 */
	public void init2(String location, long requestTime, long establishTime, long endingTime, int videoMode,
			int videoState, int callState, int recordState) {
		mLocation = location;
		mRequestTime = requestTime;
		mEstablishTime = establishTime;
		mEndingTime = endingTime;
		mVideoMode = videoMode;
		mVideoState = videoState;
		mCallState = callState;
		mRecordState = recordState;
	}

	/**
	 * The only method that sets mRingPopup; isRingPopup reports true only when ringPopup was 1.
	 */
	public void init3(int contacted, int action, int timeout, int opt1, int opt2, int opt3, int ringPopup) {
		mContactId = contacted;
		mAction = action;
		mTimeout = timeout;
		mOption1 = opt1;
		mOption2 = opt2;
		mOption3 = opt3;
		mRingPopup = ringPopup;
	}

	public void setRemoteVideoFrame(int w, int h) {
		mRemoteVideoW = w;
		mRemoteVideoH = h;
	}

	public void setLocalVideoFrame(int w, int h) {
		mLocalVideoW = w;
		mLocalVideoH = h;
	}

	public int getCallId() {
		return mCallId;
	}

	public int getExternLine() {
		return mExternLine;
	}

	public void setExternLine(int externLine) {
		mExternLine = externLine;
	}

	public String getExternLineName() {
		return mExternLineName;
	}

	public void setExternLineName(String externLineName) {
		mExternLineName = externLineName;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getDirection() {
		return mDirection;
	}

	public void setDirection(int direction) {
		mDirection = direction;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getTalkNumber() {
		return mTalkNumber;
	}

	public void setTalkNumber(String talkNumber) {
		mTalkNumber = talkNumber;
	}

	public String getCalledNumber() {
		return mCalledNumber;
	}

	public void setCalledNumber(String calledNumber) {
		mCalledNumber = calledNumber;
	}

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String location) {
		mLocation = location;
	}

	public long getRequestTime() {
		return mRequestTime;
	}

	public void setRequestTime(long requestTime) {
		mRequestTime = requestTime;
	}

	public long getEstablishTime() {
		return mEstablishTime;
	}

	public void setEstablishTime(long establishTime) {
		mEstablishTime = establishTime;
	}

	public long getEndingTime() {
		return mEndingTime;
	}

	public void setEndingTime(long endingTime) {
		mEndingTime = endingTime;
	}

	public int getVideoMode() {
		return mVideoMode;
	}

	public void setVideoMode(int videoMode) {
		mVideoMode = videoMode;
	}

	public int getVideoState() {
		return mVideoState;
	}

	public void setVideoState(int videoState) {
		mVideoState = videoState;
	}

	public int getCallState() {
		return mCallState;
	}

	public void setCallState(int callState) {
		mCallState = callState;
	}

	public int getRecordState() {
		return mRecordState;
	}

	public void setRecordState(int recordState) {
		mRecordState = recordState;
	}

	public int getContactId() {
		return mContactId;
	}

	public void setContactId(int contactId) {
		mContactId = contactId;
	}

	public int getAction() {
		return mAction;
	}

	public void setAction(int action) {
		mAction = action;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	public int getOption1() {
		return mOption1;
	}

	public void setOption1(int option1) {
		mOption1 = option1;
	}

	public int getOption2() {
		return mOption2;
	}

	public void setOption2(int option2) {
		mOption2 = option2;
	}

	public int getOption3() {
		return mOption3;
	}

	public void setOption3(int option3) {
		mOption3 = option3;
	}

	public void setRingName(String ringName) {
		mRingName = ringName;
	}

	public String getRingName() {
		return mRingName;
	}

	/**
	 * A strict comparison with 1: values 0, 2 or -1 all give false.
	 */
	public boolean isRingPopup() {
		return mRingPopup == 1 ? true : false;
	}

	public int getRemoteVideoW() {
		return mRemoteVideoW;
	}

	public int getRemoteVideoH() {
		return mRemoteVideoH;
	}

	public int getLocalVideoW() {
		return mLocalVideoW;
	}

	public int getLocalVideoH() {
		return mLocalVideoH;
	}

	/**
	 * Maps a state number to a label followed by the number in parentheses, for example 11 becomes
	 * "Conference Holding (11)". The cases use literal numbers that match the CALL_STATE
	 * constants, so renumbering a constant requires changing its case here too.
	 */
	public static String callStateString(int callState) {
		String stateString = null;
		switch (callState) {
		case 0:
			stateString = "IDLE" + " (" + callState + ")";
			break;

		case 1:
			stateString = "Predial" + " (" + callState + ")";
			break;

		case 2:
			stateString = "Dialing" + " (" + callState + ")";
			break;

		case 3:
			stateString = "Trying" + " (" + callState + ")";
			break;

		case 4:
			stateString = "Alerting" + " (" + callState + ")";
			break;

		case 5:
			stateString = "Ringing" + " (" + callState + ")";
			break;

		case 6:
			stateString = "Ringing Forward" + " (" + callState + ")";
			break;

		case 7:
			stateString = "Talking" + " (" + callState + ")";
			break;

		case 8:
			stateString = "Holding" + " (" + callState + ")";
			break;

		case 9:
			stateString = "Held" + " (" + callState + ")";
			break;

		case 10:
			stateString = "Conference" + " (" + callState + ")";
			break;

		case 11:
			stateString = "Conference Holding" + " (" + callState + ")";
			break;

		case 12:
			stateString = "Transferring" + " (" + callState + ")";
			break;

		case 13:
			stateString = "Transferred" + " (" + callState + ")";
			break;

		case 15:
			stateString = "Ending" + " (" + callState + ")";
			break;

		case 16:
			stateString = "Invalid" + " (" + callState + ")";
			break;

		// Any value without a case, such as 14 or -1, ends up here, so the method always returns a
		// non-null string.
		default:
			stateString = "Unknown State" + " (" + callState + ")";
		}
		return stateString;
	}

	/**
	 * Starts with a newline and spreads the fields over several tab-indented lines for log output.
	 * The call state is passed through callStateString, and the popup flag prints as a boolean.
	 */
	@Override
	public String toString() {

		StringBuilder stringbuilder = new StringBuilder();

		stringbuilder.append("\n\t");
		stringbuilder.append("CallInfo = {");
		stringbuilder.append(" CallId: " + getCallId());
		stringbuilder.append(" ExternLine: " + getExternLine());
		stringbuilder.append(" ExternLineName: " + getExternLineName());
		stringbuilder.append(" Type: " + getType());
		stringbuilder.append(" Direction: " + getDirection());
		stringbuilder.append("\n\t");
		stringbuilder.append(" Name: " + getName());
		stringbuilder.append(" TalkNumber: " + getTalkNumber());
		stringbuilder.append(" CalledNumber: " + getCalledNumber());
		stringbuilder.append(" Location: " + getLocation());
		stringbuilder.append("\n\t");
		stringbuilder.append(" RequestTime: " + getRequestTime());
		stringbuilder.append(" EstablishTime: " + getEstablishTime());
		stringbuilder.append(" EndingTime: " + getEndingTime());
		stringbuilder.append(" VideoMode: " + getVideoMode());
		stringbuilder.append("\n\t");
		stringbuilder.append(" VideoState: " + getVideoState());
		stringbuilder.append(" CallState: " + callStateString(getCallState()));
		stringbuilder.append(" RecordState: " + getRecordState());
		stringbuilder.append(" ContactId: " + getContactId());
		stringbuilder.append("\n\t");
		stringbuilder.append(" mRingPopup: " + isRingPopup());
		stringbuilder.append(" Action: " + getAction());
		stringbuilder.append(" Timeout: " + getTimeout());
		stringbuilder.append(" Option1: " + getOption1());
		stringbuilder.append(" Option2: " + getOption2());
		stringbuilder.append(" Option3: " + getOption3());
		stringbuilder.append(" mRemoteVideoW: " + getRemoteVideoW());
		stringbuilder.append(" mRemoteVideoH: " + getRemoteVideoH());
		stringbuilder.append(" mLocalVideoW: " + getLocalVideoW());
		stringbuilder.append(" mLocalVideoH: " + getLocalVideoH());
		stringbuilder.append(" }");

		return stringbuilder.toString();
	}

	/**
	 * Returning 0 declares that the parcelled form holds no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order and types written here define the layout that readFromParcel must mirror: ints,
	 * strings and longs in the same sequence, ending with mRingName. The flags argument is not
	 * used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mCallId);
		dest.writeInt(mExternLine);
		dest.writeString(mExternLineName);
		dest.writeInt(mType);
		dest.writeInt(mDirection);
		dest.writeString(mName);
		dest.writeString(mTalkNumber);
		// The only field transformed on the way out. The receiver gets the formatted number, so a
		// round trip through a Parcel can yield a string that differs from the original
		// mCalledNumber.
		dest.writeString(ASNumberUtils.getFormattedPhoneNumber(mCalledNumber));
		dest.writeString(mLocation);
		dest.writeLong(mRequestTime);
		dest.writeLong(mEstablishTime);
		dest.writeLong(mEndingTime);
		dest.writeInt(mVideoMode);
		dest.writeInt(mVideoState);
		dest.writeInt(mCallState);
		dest.writeInt(mRecordState);
		dest.writeInt(mContactId);
		dest.writeInt(mAction);
		dest.writeInt(mTimeout);
		dest.writeInt(mOption1);
		dest.writeInt(mOption2);
		dest.writeInt(mOption3);
		dest.writeInt(mRingPopup);
		dest.writeInt(mRemoteVideoW);
		dest.writeInt(mRemoteVideoH);
		dest.writeInt(mLocalVideoW);
		dest.writeInt(mLocalVideoH);
		dest.writeString(mRingName);
	}

	/**
	 * Reads in exactly the order of writeToParcel; a single mismatch in order or type would shift
	 * every field read after it.
	 */
	private final void readFromParcel(Parcel source) {
		mCallId = source.readInt();
		mExternLine = source.readInt();
		mExternLineName = source.readString();
		mType = source.readInt();
		mDirection = source.readInt();
		mName = source.readString();
		mTalkNumber = source.readString();
		mCalledNumber = source.readString();
		mLocation = source.readString();
		mRequestTime = source.readLong();
		mEstablishTime = source.readLong();
		mEndingTime = source.readLong();
		mVideoMode = source.readInt();
		mVideoState = source.readInt();
		mCallState = source.readInt();
		mRecordState = source.readInt();
		mContactId = source.readInt();
		mAction = source.readInt();
		mTimeout = source.readInt();
		mOption1 = source.readInt();
		mOption2 = source.readInt();
		mOption3 = source.readInt();
		mRingPopup = source.readInt();
		mRemoteVideoW = source.readInt();
		mRemoteVideoH = source.readInt();
		mLocalVideoW = source.readInt();
		mLocalVideoH = source.readInt();
		mRingName = source.readString();
	}

	/**
	 * Android's unmarshalling looks up this static CREATOR. createFromParcel delegates to the
	 * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
	 */
	public static final Parcelable.Creator<CallInfo> CREATOR = new Parcelable.Creator<CallInfo>() {
		@Override
		public CallInfo createFromParcel(Parcel in) {
			return new CallInfo(in);
		}

		@Override
		public CallInfo[] newArray(int size) {
			return new CallInfo[size];
		}
	};

}
