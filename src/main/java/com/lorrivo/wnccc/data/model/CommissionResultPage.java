package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

/**
 * <p>Título: CommissionResultPage</p>
 * <p>Descrição:    佣金记录集合实体类</p>
 */
@Data
public class CommissionResultPage {
    /**
     * 总佣金记录条数
     */
    private int total;
    /**
     * 每页显示条数
     */
    private int size;
    /**
     * 当前页数
     */
    private int page;
    /**
     * 佣金记录实体类集合
     */
    private List<Commission> commission;
}
