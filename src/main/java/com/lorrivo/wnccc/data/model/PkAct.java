/*
 * Holds one PK activity's id, title, thumbnail, time bounds, counts and status, and lets it pass
 * between Android components as a Parcelable. The protected constructor reads fields in exactly
 * the order writeToParcel writes them, and CREATOR hands that constructor to the platform when
 * unpacking.
 */
package com.lorrivo.wnccc.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class PkAct implements Parcelable {
    private int pkActId;
    private String pkActTitle;
    private String pkActThumb;
    private long pkActStartTime;
    private long pkActEndTime;
    private long pkStartTime;
    private long pkEndTime;
    private int pkActUserTotal;
    private int pkActStatus;
    private long createTime;
    private long updateTime;
    private int teamPushTotal;

    public PkAct() {}

    /**
     * Reads each field back with the same type and in the same sequence as writeToParcel; changing
     * one side alone shifts every later read. A null title or thumbnail comes back as null.
     */
    protected PkAct(Parcel in) {
        pkActId = in.readInt();
        pkActTitle = in.readString();
        pkActThumb = in.readString();
        pkActStartTime = in.readLong();
        pkActEndTime = in.readLong();
        pkStartTime = in.readLong();
        pkEndTime = in.readLong();
        pkActUserTotal = in.readInt();
        pkActStatus = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        teamPushTotal = in.readInt();
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<PkAct> CREATOR = new Creator<PkAct>() {
        @Override
        public PkAct createFromParcel(Parcel in) {
            return new PkAct(in);
        }

        @Override
        public PkAct[] newArray(int size) {
            return new PkAct[size];
        }
    };

    public int getPkActId() {
        return this.pkActId;
    }

    public String getPkActTitle() {
        return this.pkActTitle;
    }

    public String getPkActThumb() {
        return this.pkActThumb;
    }

    public long getPkActStartTime() {
        return this.pkActStartTime;
    }

    public long getPkActEndTime() {
        return this.pkActEndTime;
    }

    public long getPkStartTime() {
        return this.pkStartTime;
    }

    public long getPkEndTime() {
        return this.pkEndTime;
    }

    public int getPkActUserTotal() {
        return this.pkActUserTotal;
    }

    public int getPkActStatus() {
        return this.pkActStatus;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int getTeamPushTotal() {
        return this.teamPushTotal;
    }

    /**
     * None of the fields is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; four ints, six longs and two strings are written in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkActId);
        dest.writeString(pkActTitle);
        dest.writeString(pkActThumb);
        dest.writeLong(pkActStartTime);
        dest.writeLong(pkActEndTime);
        dest.writeLong(pkStartTime);
        dest.writeLong(pkEndTime);
        dest.writeInt(pkActUserTotal);
        dest.writeInt(pkActStatus);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(teamPushTotal);
    }
}
