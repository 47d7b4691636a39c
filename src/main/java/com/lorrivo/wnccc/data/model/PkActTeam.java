/*
 * Flat record of one team in a PK activity that repeats that activity's title, thumbnail, times,
 * user total and status beside the team's own fields; unlike PkAct, it is not Parcelable.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class PkActTeam {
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
    private int checked;
}
