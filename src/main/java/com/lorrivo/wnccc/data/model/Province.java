/*
 * Lombok @Data region record usable as picker data: getPickerViewText returns regionName as the
 * shown label, and city nests its City entries.
 */
package com.lorrivo.wnccc.data.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

import lombok.Data;

@Data
public class Province implements IPickerViewData {
    private int regionId;

    private int parentId;

    private String regionName;

    private int regionType;

    private int agencyId;

    private List<City> city;

    @Override
    public String getPickerViewText() {
        return this.regionName;
    }
}
