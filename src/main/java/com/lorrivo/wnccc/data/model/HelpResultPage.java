/*
 * Carries one page of Helper records plus page, size and total.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class HelpResultPage {
    private int total;
    private int size;
    private int page;
    private List<Helper> helpers;
}
