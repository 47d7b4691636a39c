/*
 * One page of PK activities together with size, page and total counters.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class PkActResultPage {
    private int size;
    private int page;
    private int total;
    private List<PkAct> pkActivity;
}
