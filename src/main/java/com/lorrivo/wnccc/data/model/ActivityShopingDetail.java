/*
 * Holds one activity shop record's listing, timing, stock, pricing, video and access fields, plus
 * a list of ActShopWonderful entries.
 */
package com.lorrivo.wnccc.data.model;

import java.util.ArrayList;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality and string output.
 */
@Data
public class ActivityShopingDetail {
    private int actShopId;
    private String actShopKey;
    private int actType;
    private String actShopTitle;
    private String actShopThumb;
    private int teacherId;
    private long actShopPrice;
    private String actShopDescription;
    private String actShopAuthentication;
    private String actShopAddress;
    private int signStartTime;
    private int signEndTime;
    private int classStartTime;
    private int classEndTime;
    private int actShopTotal;
    private int actShopStock;
    private int astrictNum;
    private String storageLocation;
    private String videoId;
    private String coverUrl;
    private String appId;
    private String shareUrl;
    private double duration;
    private String snapshots;
    private int buyTotal;
    private int actShopStatus;
    private long asCreateTime;
    private long asUpdateTime;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Declared as ArrayList rather than List, so the generated setter accepts only ArrayList
     * instances, and the field stays null until set.
     */
    private ArrayList<ActShopWonderful> actShopWonderful;
}
