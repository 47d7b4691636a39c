/*
 * Holds one course record as a flat set of fields, with Lombok's @Data generating the getters,
 * setters, equals, hashCode and toString that callers use to fill and read it. Lists of these
 * records travel inside the paging result object. Unset int and long fields read as zero, and
 * unset strings as null.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class CourseDigest {
    private int pgId;
    private int pcId;
    private int pcType;
    private String pgKey;
    private String pgTitle;
    private int pgIsPay;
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
    private String pcName; //主营类目
}
