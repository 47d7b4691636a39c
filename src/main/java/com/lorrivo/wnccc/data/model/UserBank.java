/*
 * Android Parcelable model of a user's bank card, with Lombok generating the getters, setters,
 * equals/hashCode, toString and a no-arg constructor. writeToParcel and the protected Parcel
 * constructor form a pair that Android uses to pass instances between components, and CREATOR
 * connects the two.
 */
package com.lorrivo.wnccc.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Setter
@NoArgsConstructor
public class UserBank implements Parcelable {

    /**
     * ubId : 10
     * uId : 59
     * bankId : 1
     * bankEname : CCB
     * bankName : 建行卡
     * createTime : 1510041434
     * updateTime : 1510041434
     */
    @Getter
    private int ubId;
    @Getter
    private int uId;
    @Getter
    private String mobile;
    @Getter
    private String cardNo;
    @Getter
    private String cardName;
    @Getter
    private int bankId;
    @Getter
    private String bankEname;
    @Getter
    private String bankName;
    @Getter
    private long createTime;
    @Getter
    private long updateTime;

    /**
     * Android looks up this static field to rebuild instances from a Parcel; each element of
     * newArray starts as null.
     */
    public static final Creator<UserBank> CREATOR = new Creator<UserBank>() {
        @Override
        public UserBank createFromParcel(Parcel in) {
            return new UserBank(in);
        }

        @Override
        public UserBank[] newArray(int size) {
            return new UserBank[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, not by name, so this write order must match the read
        // order in the Parcel constructor exactly.
        dest.writeInt(this.ubId);
        dest.writeInt(this.uId);
        dest.writeString(this.mobile);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardName);
        dest.writeInt(this.bankId);
        dest.writeString(this.bankEname);
        dest.writeString(this.bankName);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; adding a field means adding it at
     * the same position in both methods.
     */
    protected UserBank(Parcel in) {
        this.ubId = in.readInt();
        this.uId = in.readInt();
        this.mobile = in.readString();
        this.cardNo = in.readString();
        this.cardName = in.readString();
        this.bankId = in.readInt();
        this.bankEname = in.readString();
        this.bankName = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
    }
}
