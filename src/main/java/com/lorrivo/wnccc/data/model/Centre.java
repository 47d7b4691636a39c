package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Centre {
    /** 　活动编号　*/
    private int actId;
    /** 　活动秘钥　*/
    private String actKey;
    /** 　一级分类编号　*/
    private int actType;
    /** 　活动标题　*/
    private String actTitle;
    /** 　活动缩略图　*/
    private String actThumb;
    /** 　活动头像　*/
    private String actAvatar;
    /** 　用户名称　*/
    private String actUsername;
    /** 　活动关键字　*/
    private String actKeywords;
    /** 　活动描述　*/
    private String actDescription;
    /** 　活动内容　*/
    private String actContent;
    /** 　活动链接　*/
    private String actUrl;
    /** 　管理员编号　*/
    private int auId;
    /** 　用户邮箱　*/
    private String actEmail;
    /** 　活动热点　*/
    private int actHits;
    /** 　活动状态　*/
    private int actStatus;
    /** 　创建时间 */
    private long createTime;
    /** 　更新时间 */
    private long updateTime;
    /** 　分享URI */
    private String shareURI;
}
