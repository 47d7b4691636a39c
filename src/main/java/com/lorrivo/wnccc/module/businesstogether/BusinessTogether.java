/*
 * Lombok-generated data holder wrapping a list of business classification entries.
 */
package com.lorrivo.wnccc.module.businesstogether;

import java.util.List;

import lombok.Data;

@Data
public class BusinessTogether {
    private List<BusinessTogetherClassify> classify;
}
