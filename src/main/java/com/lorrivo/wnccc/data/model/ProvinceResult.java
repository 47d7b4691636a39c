/*
 * Wrapper holding a list of Province records under the region field.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class ProvinceResult {
    private List<Province> region;
}
