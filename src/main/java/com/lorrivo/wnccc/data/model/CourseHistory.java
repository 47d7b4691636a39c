/*
 * Plain data holder with no behaviour of its own: a flat set of numeric and text fields plus a
 * visit time, with accessors, equals, hashCode, toString, a builder and both constructors
 * generated by Lombok.
 */
package com.lorrivo.wnccc.data.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Because the no-args constructor is declared, Lombok would not make the constructor the builder
 * needs, so the all-args constructor must stay.
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CourseHistory {

    private int pgId;
    private int pcId;
    private int pcType;
    private String pgKey;
    private String pgTitle;
    private int pgIsPay;
    /**
     * The only boxed number field, so it alone can be null, while the primitive fields default to
     * zero when unset.
     */
    private Long pgClickCount;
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
    // 访问时间
    private long visitTime;
}
