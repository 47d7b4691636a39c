/*
 * Carries one user's account, profile, location, membership and timestamp values as a plain Lombok
 * data object that can be passed through an Android Parcel. The protected constructor and
 * writeToParcel use one fixed positional sequence: each value is written in turn and read back in
 * the same turn, and CREATOR hands the framework that constructor to rebuild instances. Instances
 * can also be built empty through the generated no-arg constructor and filled by the generated
 * setters.
 */
package com.lorrivo.wnccc.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. The no-arg
 * constructor leaves ints and longs at zero and Strings null.
 */
@Data
@NoArgsConstructor
public class UserInfo implements Parcelable {

    /**
     * Declaration order here has no effect on parceling; only the sequence in the two parcel
     * methods counts. For example, dDescription is declared before dName, yet both methods handle
     * dName first.
     */
    private int uId;
    private String uKey;
    private String uPushDevice;
    private String deviceToken;
    private int uSource;
    private int uType;
    private String uMobile;
    private String uNickname;
    private String uUsername;
    private String uOpenid;
    private String uUnionid;
    private String uSlugCode;
    private int uMembershipStock;
    private int uUsedStock;
    private int uBalance;
    private int uCommission;
    private int uCommissionTotal;
    private int uPushCount;
    private String uRealname;
    private long uBirthday;
    private int uGender;
    private String uAvatar;
    private String uEmail;
    private int uIsEmailActive;
    private int uIsMobileActive;
    private int uTid;
    private int uStatus;
    private int uReferralCode;
    private String udDeviceId;
    private int uProvinceId;
    private int uCityId;
    private int uDistrictId;
    private String uProvince;
    private String uCity;
    private String uDistrict;
    private String uAddress;
    private int uIsVip;
    private long uVipEndTime;
    private long uRegDate;
    private String uRegAddress;
    private String uLoginAddress;
    private long uRegTime;
    private long uLoginTime;
    private long uCreateTime;
    private long uUpdateTime;
    private String shareURI;
    private String inviteImageUrl;
    private String dDescription;
    private String dName;


    /**
     * Parcel stores values without names or tags, so each read must match the type and position of
     * its write. If one String read were swapped with an int read, every later field would come
     * back misaligned or garbled. A null String written by writeString is read back as null.
     */
    protected UserInfo(Parcel in) {
        uId = in.readInt();
        uKey = in.readString();
        uPushDevice = in.readString();
        deviceToken = in.readString();
        uSource = in.readInt();
        uType = in.readInt();
        uMobile = in.readString();
        uNickname = in.readString();
        uUsername = in.readString();
        uOpenid = in.readString();
        uUnionid = in.readString();
        uSlugCode = in.readString();
        uMembershipStock = in.readInt();
        uUsedStock = in.readInt();
        uBalance = in.readInt();
        uCommission = in.readInt();
        uCommissionTotal = in.readInt();
        uPushCount = in.readInt();
        uRealname = in.readString();
        // The birthday and time fields are longs, so they need readLong here and writeLong below.
        // Changing a field's type means changing both calls together.
        uBirthday = in.readLong();
        uGender = in.readInt();
        uAvatar = in.readString();
        uEmail = in.readString();
        uIsEmailActive = in.readInt();
        uIsMobileActive = in.readInt();
        uTid = in.readInt();
        uStatus = in.readInt();
        uReferralCode = in.readInt();
        udDeviceId = in.readString();
        uProvinceId = in.readInt();
        uCityId = in.readInt();
        uDistrictId = in.readInt();
        uProvince = in.readString();
        uCity = in.readString();
        uDistrict = in.readString();
        uAddress = in.readString();
        uIsVip = in.readInt();
        uVipEndTime = in.readLong();
        uRegDate = in.readLong();
        uRegAddress = in.readString();
        uLoginAddress = in.readString();
        uRegTime = in.readLong();
        uLoginTime = in.readLong();
        uCreateTime = in.readLong();
        uUpdateTime = in.readLong();
        shareURI = in.readString();
        inviteImageUrl = in.readString();
        dName = in.readString();
        dDescription = in.readString();
    }

    /**
     * The Android framework locates this public static field by the name CREATOR to rebuild a
     * UserInfo from a Parcel. newArray only allocates an array of the requested size, with every
     * slot null.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 49 fields; flags is not used. A new field must be written here and read in the
     * constructor at the same position, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(uKey);
        dest.writeString(uPushDevice);
        dest.writeString(deviceToken);
        dest.writeInt(uSource);
        dest.writeInt(uType);
        dest.writeString(uMobile);
        dest.writeString(uNickname);
        dest.writeString(uUsername);
        dest.writeString(uOpenid);
        dest.writeString(uUnionid);
        dest.writeString(uSlugCode);
        dest.writeInt(uMembershipStock);
        dest.writeInt(uUsedStock);
        dest.writeInt(uBalance);
        dest.writeInt(uCommission);
        dest.writeInt(uCommissionTotal);
        dest.writeInt(uPushCount);
        dest.writeString(uRealname);
        dest.writeLong(uBirthday);
        dest.writeInt(uGender);
        dest.writeString(uAvatar);
        dest.writeString(uEmail);
        dest.writeInt(uIsEmailActive);
        dest.writeInt(uIsMobileActive);
        dest.writeInt(uTid);
        dest.writeInt(uStatus);
        dest.writeInt(uReferralCode);
        dest.writeString(udDeviceId);
        dest.writeInt(uProvinceId);
        dest.writeInt(uCityId);
        dest.writeInt(uDistrictId);
        dest.writeString(uProvince);
        dest.writeString(uCity);
        dest.writeString(uDistrict);
        dest.writeString(uAddress);
        dest.writeInt(uIsVip);
        dest.writeLong(uVipEndTime);
        dest.writeLong(uRegDate);
        dest.writeString(uRegAddress);
        dest.writeString(uLoginAddress);
        dest.writeLong(uRegTime);
        dest.writeLong(uLoginTime);
        dest.writeLong(uCreateTime);
        dest.writeLong(uUpdateTime);
        dest.writeString(shareURI);
        dest.writeString(inviteImageUrl);
        // same order as the parcel constructor reads them
        dest.writeString(dName);
        dest.writeString(dDescription);
    }
}
