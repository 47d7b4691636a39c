package com.lorrivo.wnccc.data.model;

import lombok.Data;

/**
 * <p>Título: Commission</p>
 * <p>Descrição:    佣金记录实体类</p>
 */
@Data
public class Commission {
    /**
     * 用户账号
     */
    private String uUsername;
    /**
     * 用户昵称
     */
    private String uNickname;
    /**
     * 用户手机号
     */
    private long uMobile;
    /**
     * 佣金记录id
     */
    private int commissionId;
    /**
     * 佣金记录key
     */
    private String commissionKey;
    /**
     * 佣金类型
     */
    private int commissionType;
    /**
     * 用户id
     */
    private int uId;
    /**
     * 用户key
     */
    private String uKey;
    /**
     * 订单id
     */
    private int ofId;
    /**
     * 订单交易号
     */
    private String ofTradeNo;
    /**
     * 佣金金额
     */
    private int commissionAmount;
    /**
     * 佣金名称
     */
    private String commissionTitle;
    /**
     * 佣金描述
     */
    private String commissionDescription;
    /**
     * 佣金发放人用户账号
     */
    private String commissionUsername;
    /**
     * 佣金状态
     */
    private int commissionStatus;
    /**
     * 佣金发放日期
     */
    private long commissionDate;
    /**
     * 佣金行为产生时间
     */
    private long createTime;
    /**
     * 更新时间
     */
    private long updateTime;
}
