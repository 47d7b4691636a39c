/*
 * Lombok data holder that wraps a list of PointFragmentResult entries.
 */
package com.lorrivo.wnccc.module.navigation.point.bean;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PointFragmentData {
    private List<PointFragmentResult> result;
}
