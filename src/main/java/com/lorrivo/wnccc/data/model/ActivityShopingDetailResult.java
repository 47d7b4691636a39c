/*
 * Wraps a single ActivityShopingDetail with Lombok-generated accessors.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class ActivityShopingDetailResult {

    private ActivityShopingDetail activityShoping;
}
