/*
 * Lombok-generated data holder for one navigation category, with its id, keywords, mobile icon,
 * name, type and style.
 */
package com.lorrivo.wnccc.module.navigation.point.bean;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PointFragmentClassify {
    private int navigationId;
    private String navigationKeywords;
    private String navigationMobileIcon;
    private String navigationName;
    private int navigationType;
    private int navigationStyle;
}
