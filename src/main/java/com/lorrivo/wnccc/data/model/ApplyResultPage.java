/*
 * Holds one page of Apply records with total, size and page counters.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class ApplyResultPage {

    private int total;
    private int size;
    private int page;

    private List<Apply> apply;
}
