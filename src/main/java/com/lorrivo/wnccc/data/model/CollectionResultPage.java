/*
 * Holds one page of Collection records plus its total, size and page counters.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class CollectionResultPage {
    /** 总共页 */
    private int total;
    /** 每页条数 */
    private int size;
    /** 当前页 */
    private int page;
    /** 集合 */
    private List<Collection> collection;
}
