/*
 * Holds one course category record and lets it pass between Android components as a Parcel.
 * writeToParcel writes the twelve fields in a fixed order, the protected Parcel constructor reads
 * them back in that same order, and CREATOR is how Android rebuilds instances and arrays. Lombok
 * @Data supplies the accessors, equals, hashCode and toString.
 */
package com.lorrivo.wnccc.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * <p>Título: CourseClassify</p>
 * <p>Descrição:    课程分类实体类</p>
 */
@Data
public class CourseClassify implements Parcelable {
    /**
     * 分类id
     */
    private int pcId;

    /**
     * 分类父id
     */
    private int pcPid;

    /**
     * 分类类型
     */
    private int pcType;

    /**
     * 分类名称
     */
    private String pcName;

    /**
     * 分类关键字
     */
    private String pcKeywords;

    /**
     * 分类描述
     */
    private String pcDesc;

    /**
     * 分类排序
     */
    private int pcSortOrder;

    /**
     * 分类导航显示
     */
    private int pcShowInNav;

    /**
     * 分类样式
     */
    private String pcStyle;

    /**
     * 分类缩略图
     */
    private String pcThumb;

    /**
     * 分类移动端图标
     */
    private String pcMobileIcon;

    /**
     * 分类层级
     */
    private int pcGrade;

    /**
     * Leaves every field at its default (0 or null) for code that fills it through setters.
     */
    public CourseClassify() {}

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this order must match the Parcel constructor exactly; a
        // change on one side only shifts every later read.
        dest.writeInt(this.pcId);
        dest.writeInt(this.pcPid);
        dest.writeInt(this.pcType);
        dest.writeString(this.pcName);
        dest.writeString(this.pcKeywords);
        dest.writeString(this.pcDesc);
        dest.writeInt(this.pcSortOrder);
        dest.writeInt(this.pcShowInNav);
        dest.writeString(this.pcStyle);
        dest.writeString(this.pcThumb);
        dest.writeString(this.pcMobileIcon);
        dest.writeInt(this.pcGrade);
    }

    /**
     * Reads in writeToParcel's order, int and String alternating as written.
     */
    protected CourseClassify(Parcel in) {
        this.pcId = in.readInt();
        this.pcPid = in.readInt();
        this.pcType = in.readInt();
        this.pcName = in.readString();
        this.pcKeywords = in.readString();
        this.pcDesc = in.readString();
        this.pcSortOrder = in.readInt();
        this.pcShowInNav = in.readInt();
        this.pcStyle = in.readString();
        this.pcThumb = in.readString();
        this.pcMobileIcon = in.readString();
        this.pcGrade = in.readInt();
    }

    /**
     * Android finds this static field by name to unparcel the class.
     */
    public static final Parcelable.Creator<CourseClassify> CREATOR = new Parcelable.Creator<CourseClassify>() {
        @Override
        public CourseClassify createFromParcel(Parcel source) {
            return new CourseClassify(source);
        }

        @Override
        public CourseClassify[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new CourseClassify[size];
        }
    };
}
