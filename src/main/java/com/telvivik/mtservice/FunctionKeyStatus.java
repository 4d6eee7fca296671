/*
 * A Parcelable value object describing one function key's state, so it can be passed across
 * processes. Construction happens in stages: the six-argument constructor sets the core fields,
 * the eight-argument one adds name and call mode, and init2 fills in the rest. writeToParcel and
 * readFromParcel must list the fields in the same order.
 */
package com.telvivik.mtservice;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionKeyStatus implements Parcelable {

    private int index;
    private int type;
    private int mode;

    private String name;
    private String number;
    private int protocol;
    private int status;

    private int callMode;
    private String pickNumber;
    private int keyValue;

    public FunctionKeyStatus() {

    }

    /**
     * Sets name to null and callMode to -1; pickNumber stays null and keyValue stays 0 until init2
     * runs.
     */
    public FunctionKeyStatus(int index, int type, int mode, String number, int protocol,
            int status) {
        this.index = index;
        this.type = type;
        this.mode = mode;
        this.number = number;
        this.protocol = protocol;
        this.status = status;

        this.name = null;
        this.callMode = -1;

    }

    /**
     * Delegates to the six-argument constructor and then overwrites its name and callMode
     * defaults.
     */
    public FunctionKeyStatus(int index, int type, int mode, String name, String number,
                             int protocol, int status, int callMode) {
        this(index, type, mode, number, protocol, status);
        this.name = name;
        this.callMode = callMode;
    }

    /**
     * Overwrites name and callMode even if a constructor already set them.
     */
    public void init2(String name, String pickNumber, int callMode, int keyValue) {
        this.name = name;
        this.pickNumber = pickNumber;
        this.callMode = callMode;
        this.keyValue = keyValue;
    }

    private FunctionKeyStatus(Parcel in) {
        readFromParcel(in);
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getStatus() {
        return status;
    }

    public int getCallMode() {
        return callMode;
    }

    public String getPickNumber() {
        return pickNumber;
    }

    public int getHardKeyValue() {
        return keyValue;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is not the declaration order (number comes before name); readFromParcel must
     * read the same fields at the same positions, or every later value shifts.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeString(number);
        dest.writeInt(protocol);
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeInt(callMode);
        dest.writeString(pickNumber);
        dest.writeInt(keyValue);
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<FunctionKeyStatus> CREATOR
            = new Parcelable.Creator<FunctionKeyStatus>() {
        public FunctionKeyStatus createFromParcel(Parcel in) {
            return new FunctionKeyStatus(in);
        }

        public FunctionKeyStatus[] newArray(int size) {
            return new FunctionKeyStatus[size];
        }
    };

    private final void readFromParcel(Parcel source) {
        index = source.readInt();
        type = source.readInt();
        mode = source.readInt();
        number = source.readString();
        protocol = source.readInt();
        status = source.readInt();
        name = source.readString();
        callMode = source.readInt();
        pickNumber = source.readString();
        keyValue = source.readInt();
    }

}
