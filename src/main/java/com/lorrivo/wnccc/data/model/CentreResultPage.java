/*
 * Wraps a list of Centre records; Lombok @Data generates its accessors.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class CentreResultPage {
    /** 集合 */
    private List<Centre> activity;
}
