/*
 * Lombok data holder pairing one PointFragmentClassify category with its list of
 * PointFragmentCourse entries.
 */
package com.lorrivo.wnccc.module.navigation.point.bean;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PointFragmentResult {
    private PointFragmentClassify classify;
    private List<PointFragmentCourse> course;
}
