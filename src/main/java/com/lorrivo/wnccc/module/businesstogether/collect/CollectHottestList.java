/*
 * Response body for one page of comments, with a total kept as text.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import java.util.List;

import lombok.Data;

@Data
public class CollectHottestList {

    private List<CollectHottest> comments;

    private String total;
}
