/*
 * Holds an order and payment response that Gson fills from JSON by matching field names, with a
 * nested bean for the WeChat payment parameters; Lombok's @Data supplies the accessors, equals,
 * hashCode and toString.
 */
package com.lorrivo.wnccc.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PayResult {

    /**
     * Primitive fields stay 0 when their JSON key is missing, so a missing value cannot be told
     * apart from zero.
     */
    private int ofId;
    private String ofKey;
    private String ofTradeNo;
    private String ofTransactionId;
    private int uId;
    private String uKey;
    private int ofSource;
    private int ofFree;
    private int pgId;
    private int pgPrice;
    private int ofStatus;
    private int ofPayType;
    private String ofRemarks;
    private long ofConsignee;
    private String ofCountry;
    private String ofProvince;
    private String ofCity;
    private String ofDistrict;
    private String ofAddress;
    private String ofZipCode;
    private String ofTel;
    private long ofMobile;
    private String ofEmail;
    private int ofNumber;
    private int ofAmount;
    private int ofPayAmount;
    private int ofIsInovice;
    private int ofIsReservation;
    private int ofIsComment;
    private String ofReferer;
    private long ofDate;
    private int ofConfirmTime;
    private int ofPayTime;
    private long ofStartTime;
    private int ofFinishTime;
    private long ofCreateTime;
    private long ofUpdateTime;
    private int ofDeleteTime;
    private String alipay;
    /**
     * Stays null when the response has no weixin object.
     */
    private WeixinBean weixin;

    /**
     * Declared static so Gson can create it without an enclosing PayResult.
     */
    @Data
    public static class WeixinBean {

        private String returnCode;
        private String returnMsg;
        private String appid;
        private int mchId;
        private String nonceStr;
        private String sign;
        private String resultCode;
        private String prepayId;
        private String tradeType;
        private long timestamp;
        // "package" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("package")
        private String packageX;
        private String signature;

    }
}
