/*
 * Holds one page of ActivityShoping entries alongside total, size and page counters.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class ActivityShopingResultPage {

    private int total;
    private int size;
    private int page;
    private List<ActivityShoping> activityShoping;
}
