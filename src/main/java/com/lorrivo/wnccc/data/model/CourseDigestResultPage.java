/*
 * Carries one page of CourseDigest records plus page, size and total.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class CourseDigestResultPage {
    private int page;
    private int size;
    private int total;
    private List<CourseDigest> products;
}
