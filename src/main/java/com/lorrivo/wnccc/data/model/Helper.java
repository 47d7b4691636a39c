/*
 * Holds one Helper record's fields; Lombok's @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Helper {
    private int hId;
    private String hKey;
    private String hTitle;
    private String hThumb;
    private String hContent;
    private int hStatus;
    private long hCreateTime;
    private int hUpdateTime;
}
