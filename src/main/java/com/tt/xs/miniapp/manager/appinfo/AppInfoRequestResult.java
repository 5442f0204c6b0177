/*
 * Carries the outcome of an app-info fetch across process boundaries as a Parcelable: the app id,
 * an encryption key and IV, wall-clock and elapsed timings, a process flag, and one
 * RequestMetaRecord per endpoint attempted. The Parcel constructor reads fields back in exactly
 * the order writeToParcel writes them, so any field added or reordered must change both methods
 * together.
 */
package com.tt.xs.miniapp.manager.appinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppInfoRequestResult implements Parcelable {

    public String appId;
    public String encryKey;
    public String encryIV;
    /**
     * Wall times come from System.currentTimeMillis and elapsed times from
     * SystemClock.elapsedRealtime, so durations stay correct even if the wall clock jumps.
     */
    public long startWallTime;
    public long endWallTime;
    public long startElapsed;
    public long endElapsed;
    /**
     * Starts empty so callers can append records without a null check; the Parcel constructor
     * replaces it with the list it reads.
     */
    public ArrayList<RequestMetaRecord> requestRecords = new ArrayList<>();
    /**
     * AppInfoResultBuilder sets this to 0 when built in the main process and to -1 otherwise.
     */
    public int mainProcessFlag;

    public AppInfoRequestResult() {}

    protected AppInfoRequestResult(Parcel in) {
        appId = in.readString();
        encryKey = in.readString();
        encryIV = in.readString();
        startWallTime = in.readLong();
        endWallTime = in.readLong();
        startElapsed = in.readLong();
        endElapsed = in.readLong();
        // mainProcessFlag is read before the list, matching the order in writeToParcel.
        mainProcessFlag = in.readInt();
        requestRecords = in.createTypedArrayList(RequestMetaRecord.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(encryKey);
        dest.writeString(encryIV);
        dest.writeLong(startWallTime);
        dest.writeLong(endWallTime);
        dest.writeLong(startElapsed);
        dest.writeLong(endElapsed);
        dest.writeInt(mainProcessFlag);
        dest.writeTypedList(requestRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AppInfoRequestResult> CREATOR = new Parcelable.Creator<AppInfoRequestResult>() {
        @Override
        public AppInfoRequestResult createFromParcel(Parcel in) {
            return new AppInfoRequestResult(in);
        }

        @Override
        public AppInfoRequestResult[] newArray(int size) {
            return new AppInfoRequestResult[size];
        }
    };

    /**
     * One fetch attempt: the URL, its timings, and the response code, body, message and stack
     * trace.
     */
    public static class RequestMetaRecord implements Parcelable {
        public String url;
        public long startWallTime;
        public long endWallTime;
        public long startElapsed;
        public long endElapsed;
        public int code;
        public String data;
        public String message;
        public String stackTrace;

        public RequestMetaRecord() {}

        protected RequestMetaRecord(Parcel in) {
            url = in.readString();
            // Read order here is start wall, start elapsed, end wall, end elapsed, which is not
            // the declaration order; writeToParcel uses the same order and must keep matching it.
            startWallTime = in.readLong();
            startElapsed = in.readLong();
            endWallTime = in.readLong();
            endElapsed = in.readLong();
            code = in.readInt();
            data = in.readString();
            message = in.readString();
            stackTrace = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeLong(startWallTime);
            dest.writeLong(startElapsed);
            dest.writeLong(endWallTime);
            dest.writeLong(endElapsed);
            dest.writeInt(code);
            dest.writeString(data);
            dest.writeString(message);
            dest.writeString(stackTrace);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<RequestMetaRecord> CREATOR = new Parcelable.Creator<RequestMetaRecord>() {
            @Override
            public RequestMetaRecord createFromParcel(Parcel in) {
                return new RequestMetaRecord(in);
            }

            @Override
            public RequestMetaRecord[] newArray(int size) {
                return new RequestMetaRecord[size];
            }
        };
    }
}
