/*
 * Holds one course product record as a mutable bean; Lombok generates getters, setters, toString,
 * and equals and hashCode, so two instances are equal only when every field matches, including the
 * string timestamps.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Numeric fields are primitive ints that default to 0 when never set, so an unset value and an
 * explicit zero look the same.
 */
@Setter@ToString@Getter@EqualsAndHashCode
public class ExcellentCouse {
    private int pgId;//商品id
    private int pcId;
    private int pcType;//商品类型
    private String pgKey;  //唯一标识
    private String pgTitle;
    private  int  pgIsPay; //是否购买
    private int  pgClickCount; //人学
    private String pgTags;
    private int pgNumber; //期数
    private int pgHours;
    private int pgSales;
    private int pgMarketPrice;
    private int pgPrice;
    private int isPraise;
    private String pgSummary;
    private String pgKeywords;
    private int teacherId;
    private String teacherName;
    private String pgThumb;
    private String pgThumbSquare;
    private String pgThumbBig;
    private String pgCopywriting;
    private int pgPraise;
    /**
     * Release, create and update times are kept as plain strings, so nothing here parses or checks
     * their format.
     */
    private String pgReleaseTime;
    private int pgIsRelease;
    private int pgForward;
    private int isVip;
    private String username;
    private String avatar;
    private int pgCommentNumber;
    private int pgGives;
    private int pgIsShipping;
    private int pgIntegral;
    private int pgIndex;
    private int pgStatus;
    private int pgIsBest;
    private int pgIsNew;
    private int pgIsHot;
    private String pgCreateTime;
    private String pgUpdateTime;
    private String pcName;
    private String shareURI;
}
