/*
 * Holds one comment row as the server sends it; Lombok's @Data generates the getters and setters
 * that the adapter reads and that the fragment uses to flip isPraise.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CollectHottest {
    private int classifyId;
    private int commentId;
    private int commentType;
    private int commentValue;
    private String content;
    private long createTime;
    private int displayType;
    private int isPraise;
    private int isReplay;
    private int praiseTotal;
    private int replayId;
    private int replayTotal;
    private int teacherId;
    private String uAvatar;
    private String uNickname;
}
