/*
 * One leaderboard entry, whose getters, such as getUId and getPushTotal, are generated by Lombok
 * @Data.
 */
package com.lorrivo.wnccc.module.retailteam;

import lombok.Data;

@Data
public class ZhouBangListTeam {

    private String createTime;
    private int listType;
    private int month;
    private int pushTotal;
    private String uAvatar;
    private int uId;
    private String uNickname;
    private int weeks;
    private int years;

    private int number;

}
