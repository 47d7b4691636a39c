package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class Collection {
    /** 收藏编号 */
    private int ucId;
    /** 收藏秘钥 */
    private String ucKey;
    /** 用户编号 */
    private int uId;
    /** 收藏类型 */
    private int ucType;
    /** 收藏条目编号 */
    private int collectionValue;
    /** 创建时间 */
    private long ucCreateTime;
    /** 更新时间 */
    private long ucUpdateTime;
    /** 祷告编号 */
    private int pgId;
    /** 祷告标题 */
    private String pgTitle;
    /** 祷告摘要 */
    private String pgSummary;
    /** 祷告缩略图 */
    private String pgThumb;
}
