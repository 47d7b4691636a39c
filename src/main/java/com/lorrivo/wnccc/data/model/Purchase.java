/*
 * Lombok @Data record with three separate long price fields plus creation and update times.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Purchase {
    private int id;
    private int purchaseType;
    private long applyPrice;
    private long wxPrice;
    private long aliPrice;
    private long createTime;
    private long updateTime;
}
