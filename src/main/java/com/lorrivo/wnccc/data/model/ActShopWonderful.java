/*
 * Show-highlight data bean that Android can pass between components in a Parcel. Lombok generates
 * its accessors, equals, hashCode and toString. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. Adding
 * or reordering a field needs the same change in both places.
 */
package com.lorrivo.wnccc.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>
 * 演出精彩瞬间Bean
 * </p>
 */
@Data
@ToString
@EqualsAndHashCode
public class ActShopWonderful implements Parcelable {

    private String amKey;

    private int actShopId;

    private int amType;

    private int amState;

    private int amDay;

    private int amSize;

    private long amCreateTime;

    private int amUpdateTime;

    private List<String> amContent;

    /**
     * Leaves every field at its default: null for the strings and list, zero for the numbers.
     */
    public ActShopWonderful() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amKey);
        dest.writeInt(actShopId);
        dest.writeInt(amType);
        dest.writeInt(amState);
        dest.writeInt(amDay);
        dest.writeInt(amSize);
        dest.writeLong(amCreateTime);
        dest.writeInt(amUpdateTime);
        dest.writeStringList(amContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ActShopWonderful(Parcel in) {
        amKey = in.readString();
        actShopId = in.readInt();
        amType = in.readInt();
        amState = in.readInt();
        amDay = in.readInt();
        amSize = in.readInt();
        amCreateTime = in.readLong();
        amUpdateTime = in.readInt();
        // This returns a new ArrayList, and a null list written by writeStringList comes back as
        // null.
        amContent = in.createStringArrayList();
    }

    public static final Creator<ActShopWonderful> CREATOR = new Creator<ActShopWonderful>() {
        @Override
        public ActShopWonderful createFromParcel(Parcel in) {
            return new ActShopWonderful(in);
        }

        @Override
        public ActShopWonderful[] newArray(int size) {
            // The array's slots start out null and are filled by the caller.
            return new ActShopWonderful[size];
        }
    };
}
