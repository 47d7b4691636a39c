/*
 * Holds one withdrawal request (提现申请, per ApplyResult's comment): amount, Alipay or bank card
 * details, status, reason and timestamps. Lombok's @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Apply {
    private String udKey;
    private int uId;
    private String uKey;
    private int udType;
    private int udAmount;
    private String udAlipay;
    private int bankId;
    private String bankName;
    private String bankBranch;
    private String bankCode;
    private long bankcard;
    private String username;
    private long mobile;
    private int udStatus;
    private String udReason;
    private long udReasonDate;
    private int auId;
    private String auUsername;
    private long udCreateTime;
    private long udUpdateTime;
    private long udDeleteTime;

}
