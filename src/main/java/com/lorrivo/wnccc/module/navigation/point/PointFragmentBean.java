/*
 * Holds one Downloads value; Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.lorrivo.wnccc.module.navigation.point;

import lombok.Data;

@Data
public class PointFragmentBean {
    private Downloads downloads;
}
