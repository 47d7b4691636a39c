/*
 * Holds one ad record as plain fields; Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Ad {

    private int adId;
    private int adType;
    private String adTitle;
    private String adThumb;
    private String adUrl;
    private int adUrlType;
    private int adJumpId;
    private int adStatus;
    private int auId;
    private String auEmail;
    private int adHits;
    private long adCreateTime;
    private long adUpdateTime;
}
