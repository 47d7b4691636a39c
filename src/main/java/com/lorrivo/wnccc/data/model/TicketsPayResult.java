/*
 * Plain data for a ticket payment response: an Alipay string, a WeChat Pay bean and an order bean,
 * filled by Gson. Lombok @Data generates getters, setters, equals, hashCode and toString for the
 * outer class and both nested classes.
 */
package com.lorrivo.wnccc.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TicketsPayResult {

    /**
     * The Alipay part is kept as one String, unlike the structured WeChat part.
     */
    private String alipay;

    /**
     * Gson leaves this null when the JSON has no such key, so a response may carry only one
     * payment channel.
     */
    private WeixinBean weixin;

    private OrderBean order;


    /**
     * Static nested, so Gson can create it without an enclosing TicketsPayResult instance.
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
        /**
         * Held as a long, so values beyond the int range still fit.
         */
        private long timestamp;
        // "package" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("package")
        private String packageX;
        private String signature;
    }

    /**
     * Absent primitive fields stay 0 and absent strings stay null, so a 0 here cannot be told
     * apart from a missing key.
     */
    @Data
    public static class OrderBean {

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
        private String ofConsignee;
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
        private long ofConfirmTime;
        private int ofPayTime;
        private long ofStartTime;
        private int ofFinishTime;
        private long ofCreateTime;
        private long ofUpdateTime;
        private int ofDeleteTime;
    }
}
