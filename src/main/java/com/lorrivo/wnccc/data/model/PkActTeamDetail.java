/*
 * Plain data holder whose accessors, equals, hashCode and toString come from Lombok's @Data; it
 * joins team fields with activity fields.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class PkActTeamDetail {
    private int pkTeamId;
    private int pkActId;
    private String pkTeamName;
    private int pkTeamUserTotal;
    private int pkTeamUserRecommendTotal;
    private long createTime;
    private long updateTime;
    private String pkActTitle;
    private String pkActThumb;
    private long pkActStartTime;
    private long pkActEndTime;
    private long pkStartTime;
    private long pkEndTime;
    private int pkActUserTotal;
    private int pkActStatus;
    /**
     * Members of this team, each a PkActTeamUser; null until set.
     */
    private List<PkActTeamUser> teamUsers;
}
