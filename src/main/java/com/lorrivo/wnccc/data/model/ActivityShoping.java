/*
 * Plain data holder for an activity item record; Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString from the fields below, with no validation.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

/**
 * 活动商品
 */
@Data
public class ActivityShoping {

    /**
     * Numeric fields are primitives, so an unset value reads as 0 rather than null and cannot be
     * told apart from a real zero.
     */
    private int actShopId;
    private String actShopKey;

    private int actType;
    private String actShopTitle;
    private String actShopThumb;

    private int teacherId;

    private int actShopPrice;
    private String actShopDescription;

    private String actShopAuthentication;
    private String actShopAddress;

    /**
     * These time fields use long, and like the other numeric fields they default to 0 when unset.
     */
    private long signStartTime;
    private long signEndTime;
    private long classStartTime;
    private long classEndTime;

    private int actShopTotal;
    private int actShopStock;
    private int astrictNum;

    private String storageLocation;
    private String videoId;
    private String coverUrl;
    private String appId;
    private double duration;
    private String snapshots;
    private int buyTotal;
    private int actShopStatus;
    private long asCreateTime;
    private long asUpdateTime;

    private String teacherName;
}
