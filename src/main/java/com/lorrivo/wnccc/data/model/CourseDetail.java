/*
 * Holds one course record and its list of video entries as a mutable Lombok data object that
 * Android can pass between components inside a Parcel. CourseDetail.writeToParcel writes its
 * scalar fields in a fixed order, then the video list through writeTypedList, which calls each
 * VideoBean's own writeToParcel. The Parcel constructors read the same sequence back, and
 * createTypedArrayList rebuilds the list through VideoBean.CREATOR. A Parcel carries no field
 * names, so the write order and the read order must match field by field and type by type. Any
 * mismatch shifts every later value.
 */
package com.lorrivo.wnccc.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field below.
 * Equality therefore compares the video list element by element, using VideoBean's own generated
 * equals.
 */
@Data
public class CourseDetail implements Parcelable {

    private int pgId;
    private int pcId;
    private int pcType;
    private String pgKey;
    private String pgTitle;
    private int pgIsPay;
    /**
     * This field is a long, so it is written with writeLong and read with readLong. Changing its
     * type means changing both calls, or every field after it is misread.
     */
    private long pgClickCount;
    private String pgTags;
    private int pgNumber;
    private int pgHours;
    private int pgSales;
    private int pgMarketPrice;
    private int pgPrice;
    private String pgSummary;
    private String pgKeywords;
    private int teacherId;
    private String teacherName;
    private String pgContent;
    private String pgThumb;
    private String pgThumbSquare;
    private String pgThumbBig;
    private String pgImgText;
    private int pgCommentNumber;
    private int pgGives;
    private int pgIsShipping;
    private int pgIntegral;
    private int pgIndex;
    private int pgStatus;
    private int pgIsBest;
    private int pgIsNew;
    private int pgIsHot;
    private long pgCreateTime;
    private long pgUpdateTime;
    private String pcName;
    private int isCollection;
    private int isGive;
    /**
     * After unparceling, this is null if null was written, because writeTypedList records -1 and
     * createTypedArrayList returns null for it. An empty list comes back as an empty ArrayList.
     */
    private ArrayList<VideoBean> video;
    private String shareURI;

    /**
     * One video entry. Its parcel layout is embedded inside the course's layout at the position of
     * the video list.
     */
    @Data
    public static class VideoBean implements Parcelable {
        private int pvId;
        private String pvKey;
        private int pgId;
        private String pvTitle;
        private int pvIsPay;
        private int pvPrice;
        private String pvUrl;
        private String pvThumb;
        private String pvDescription;
        private String pvContent;
        private String storageLocation;
        private String videoId;
        private String coverUrl;
        private String appId;
        /**
         * The only double in VideoBean, paired with writeDouble and readDouble.
         */
        private double duration;
        private String snapshots;
        private int teacherId;
        private String teacherName;
        private int pvCount;
        private int isAudio;
        private String audioId;
        private int pvTryPreview;
        private int pvStatus;
        private int pvOrder;
        private int pvType;
        private int pvClick;
        private int pvVideoTime;
        private long pvCreateTime;
        private long pvUpdateTime;
        private String accessKeyId;
        private String accessKeySecret;

        /**
         * Declared explicitly because the Parcel constructor removes the implicit no-argument
         * constructor. It leaves strings null and numbers zero.
         */
        public VideoBean() {
        }


        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pvId);
            dest.writeString(this.pvKey);
            dest.writeInt(this.pgId);
            dest.writeString(this.pvTitle);
            dest.writeInt(this.pvIsPay);
            dest.writeInt(this.pvPrice);
            dest.writeString(this.pvUrl);
            dest.writeString(this.pvThumb);
            dest.writeString(this.pvDescription);
            dest.writeString(this.pvContent);
            dest.writeString(this.storageLocation);
            dest.writeString(this.videoId);
            dest.writeString(this.coverUrl);
            dest.writeString(this.appId);
            dest.writeDouble(this.duration);
            dest.writeString(this.snapshots);
            dest.writeInt(this.teacherId);
            dest.writeString(this.teacherName);
            dest.writeInt(this.pvCount);
            dest.writeInt(this.isAudio);
            dest.writeString(this.audioId);
            dest.writeInt(this.pvTryPreview);
            dest.writeInt(this.pvStatus);
            dest.writeInt(this.pvOrder);
            dest.writeInt(this.pvType);
            dest.writeInt(this.pvClick);
            dest.writeInt(this.pvVideoTime);
            dest.writeLong(this.pvCreateTime);
            dest.writeLong(this.pvUpdateTime);
            dest.writeString(this.accessKeyId);
            dest.writeString(this.accessKeySecret);
        }

        /**
         * Must read exactly the types and order written above. For example, swapping pvTitle and
         * pvIsPay here would misread the title and every field after it.
         */
        protected VideoBean(Parcel in) {
            this.pvId = in.readInt();
            this.pvKey = in.readString();
            this.pgId = in.readInt();
            this.pvTitle = in.readString();
            this.pvIsPay = in.readInt();
            this.pvPrice = in.readInt();
            this.pvUrl = in.readString();
            this.pvThumb = in.readString();
            this.pvDescription = in.readString();
            this.pvContent = in.readString();
            this.storageLocation = in.readString();
            this.videoId = in.readString();
            this.coverUrl = in.readString();
            this.appId = in.readString();
            this.duration = in.readDouble();
            this.snapshots = in.readString();
            this.teacherId = in.readInt();
            this.teacherName = in.readString();
            this.pvCount = in.readInt();
            this.isAudio = in.readInt();
            this.audioId = in.readString();
            this.pvTryPreview = in.readInt();
            this.pvStatus = in.readInt();
            this.pvOrder = in.readInt();
            this.pvType = in.readInt();
            this.pvClick = in.readInt();
            this.pvVideoTime = in.readInt();
            this.pvCreateTime = in.readLong();
            this.pvUpdateTime = in.readLong();
            this.accessKeyId = in.readString();
            this.accessKeySecret = in.readString();
        }

        /**
         * Android looks up this public static field by the name CREATOR when a VideoBean is read
         * from a Parcel.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * Returns 0 for the same reason as in VideoBean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pgId);
        dest.writeInt(this.pcId);
        dest.writeInt(this.pcType);
        dest.writeString(this.pgKey);
        dest.writeString(this.pgTitle);
        dest.writeInt(this.pgIsPay);
        dest.writeLong(this.pgClickCount);
        dest.writeString(this.pgTags);
        dest.writeInt(this.pgNumber);
        dest.writeInt(this.pgHours);
        dest.writeInt(this.pgSales);
        dest.writeInt(this.pgMarketPrice);
        dest.writeInt(this.pgPrice);
        dest.writeString(this.pgSummary);
        dest.writeString(this.pgKeywords);
        dest.writeInt(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeString(this.pgContent);
        dest.writeString(this.pgThumb);
        dest.writeString(this.pgThumbSquare);
        dest.writeString(this.pgThumbBig);
        dest.writeString(this.pgImgText);
        dest.writeInt(this.pgCommentNumber);
        dest.writeInt(this.pgGives);
        dest.writeInt(this.pgIsShipping);
        dest.writeInt(this.pgIntegral);
        dest.writeInt(this.pgIndex);
        dest.writeInt(this.pgStatus);
        dest.writeInt(this.pgIsBest);
        dest.writeInt(this.pgIsNew);
        dest.writeInt(this.pgIsHot);
        dest.writeLong(this.pgCreateTime);
        dest.writeLong(this.pgUpdateTime);
        dest.writeString(this.pcName);
        dest.writeInt(this.isCollection);
        dest.writeInt(this.isGive);
        // writeTypedList writes the element count followed by each VideoBean. The list's position
        // between isGive and shareURI is part of the layout.
        dest.writeTypedList(this.video);
        dest.writeString(this.shareURI);
    }

    /**
     * Needed alongside the Parcel constructor so the object can also be created empty and filled
     * through the generated setters.
     */
    public CourseDetail() {
    }

    /**
     * Mirrors writeToParcel field for field. A field added there must be read here at the same
     * position.
     */
    protected CourseDetail(Parcel in) {
        this.pgId = in.readInt();
        this.pcId = in.readInt();
        this.pcType = in.readInt();
        this.pgKey = in.readString();
        this.pgTitle = in.readString();
        this.pgIsPay = in.readInt();
        this.pgClickCount = in.readLong();
        this.pgTags = in.readString();
        this.pgNumber = in.readInt();
        this.pgHours = in.readInt();
        this.pgSales = in.readInt();
        this.pgMarketPrice = in.readInt();
        this.pgPrice = in.readInt();
        this.pgSummary = in.readString();
        this.pgKeywords = in.readString();
        this.teacherId = in.readInt();
        this.teacherName = in.readString();
        this.pgContent = in.readString();
        this.pgThumb = in.readString();
        this.pgThumbSquare = in.readString();
        this.pgThumbBig = in.readString();
        this.pgImgText = in.readString();
        this.pgCommentNumber = in.readInt();
        this.pgGives = in.readInt();
        this.pgIsShipping = in.readInt();
        this.pgIntegral = in.readInt();
        this.pgIndex = in.readInt();
        this.pgStatus = in.readInt();
        this.pgIsBest = in.readInt();
        this.pgIsNew = in.readInt();
        this.pgIsHot = in.readInt();
        this.pgCreateTime = in.readLong();
        this.pgUpdateTime = in.readLong();
        this.pcName = in.readString();
        this.isCollection = in.readInt();
        this.isGive = in.readInt();
        // Reads the count written by writeTypedList and builds each element with
        // VideoBean.CREATOR. This step consumes the nested layout, so the read that follows lands
        // on shareURI.
        this.video = in.createTypedArrayList(VideoBean.CREATOR);
        // Read last because it was written after the list. Moving either the write or the read
        // without the other breaks the pairing.
        this.shareURI = in.readString();
    }

    /**
     * Android uses this field to rebuild CourseDetail instances from a Parcel.
     */
    public static final Creator<CourseDetail> CREATOR = new Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };
}
