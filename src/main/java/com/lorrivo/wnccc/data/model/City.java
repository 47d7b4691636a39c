/*
 * Region record shown as a picker entry, with Lombok generating its accessors.
 */
package com.lorrivo.wnccc.data.model;

import com.contrarywind.interfaces.IPickerViewData;

import lombok.Data;

@Data
public class City implements IPickerViewData {
    /** 城市id */
    private int regionId;
    /** 父级id */
    private int parentId;
    /** 城市 */
    private String regionName;
    /** 所属级别 */
    private int regionType;
    /** 所属中心 */
    private int agencyId;

    @Override
    public String getPickerViewText() {
        // Only regionName labels an entry, so regions with equal names look identical.
        return regionName;
    }
}
