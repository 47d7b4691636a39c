package com.lorrivo.wnccc.module.businesstogether;

import java.util.List;

import lombok.Data;

/**
 * Result of v1/entrepreneurial/getEntrepreneurship: one page of entrepreneurship videos.
 */
@Data
public class BusinessTogetherFragmentList {
    private List<BusinessTogetherEntrepreneurship> entrepreneurship;
}
