/*
 * Flat value holder for one course listing: pg-prefixed course fields, a teacher id and name, and
 * pc-prefixed fields, all set through Lombok-generated builder and accessors.
 */
package com.lorrivo.wnccc.module.navigation.point.bean;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PointFragmentCourse {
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

    private String pcName;
}
