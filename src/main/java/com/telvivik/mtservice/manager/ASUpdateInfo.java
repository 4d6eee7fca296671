/*
 * Holds the seven values of an upgrade event and carries them across a Parcel. writeToParcel
 * writes the four ints and then the three strings, and the private Parcel constructor, reached
 * through CREATOR, reads them back in the same order. The static name helpers only format codes
 * for toString; nothing here checks or limits the stored values.
 */
package com.telvivik.mtservice.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One upgrade event of the engine (ASApp.onEventUpgrade), sent to the settings app in the
 * "updateInfo" extra and taken back from it with ACTION_REQUEST_UPGRADE. The names below are
 * those the AS code gives the values it acts on; any other value prints as its number.
 */
public class ASUpdateInfo implements Parcelable {

    /**
     * Each field is 0 or null until set, and a setter accepts any value.
     */
    private int subType;
    private int event;
    private int status;
    private int fileType;
    private String version;
    private String file;
    private String url;

    public ASUpdateInfo() {

    }

    /**
     * Must read in the order writeToParcel writes; if one order changes alone, every later field
     * gets another field's data and the ints and strings fall out of step.
     */
    private ASUpdateInfo(Parcel in) {
        subType = in.readInt();
        event = in.readInt();
        status = in.readInt();
        fileType = in.readInt();
        version = in.readString();
        file = in.readString();
        url = in.readString();
    }

    /**
     * For example 2 gives "AP" and 5 gives "5".
     */
    public static String updateSubTypeString(int subType) {
        switch (subType) {
        case 2:
            return "AP";
        default:
            return String.valueOf(subType);
        }
    }

    /**
     * Only 3 and 4 have names here; 0 prints as "0".
     */
    public static String updateEventString(int event) {
        switch (event) {
        case 3:
            return "IGNORE";
        case 4:
            return "UPGRADE";
        default:
            return String.valueOf(event);
        }
    }

    public static String updateStatusString(int status) {
        switch (status) {
        case 2:
            return "SUCCESS";
        default:
            return String.valueOf(status);
        }
    }

    /**
     * Four codes have names: 8 gives "FIRMWARE_VERSION", while 2 falls through and prints "2".
     */
    public static String updateFileTypeString(int fileType) {
        switch (fileType) {
        case 1:
            return "FIRMWARE";
        case 3:
            return "CONTACT";
        case 6:
            return "MMISET";
        case 8:
            return "FIRMWARE_VERSION";
        default:
            return String.valueOf(fileType);
        }
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The codes pass through the name helpers, so event 4 logs as event=UPGRADE; unset strings
        // print as null.
        return "ASUpdateInfo{subType=" + updateSubTypeString(subType)
                + ", event=" + updateEventString(event)
                + ", status=" + updateStatusString(status)
                + ", fileType=" + updateFileTypeString(fileType)
                + ", version=" + version + ", file=" + file + ", url=" + url + "}";
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order is subType, event, status, fileType, version, file, url, matching the Parcel
     * constructor; a null string is written and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subType);
        dest.writeInt(event);
        dest.writeInt(status);
        dest.writeInt(fileType);
        dest.writeString(version);
        dest.writeString(file);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<ASUpdateInfo> CREATOR
            = new Parcelable.Creator<ASUpdateInfo>() {
        public ASUpdateInfo createFromParcel(Parcel in) {
            return new ASUpdateInfo(in);
        }

        public ASUpdateInfo[] newArray(int size) {
            return new ASUpdateInfo[size];
        }
    };
}
