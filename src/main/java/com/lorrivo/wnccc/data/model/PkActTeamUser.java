/*
 * Lombok @Data record of one user's entry in a team, carrying both ids that link it back to
 * PkActTeamDetail.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class PkActTeamUser {
    private int uId;
    private int pkActId;
    private int pkTeamId;
    private int userPkteamStatus;
    private int userRecommendTotal;
    private long pktuCreateTime;
    private long pktuUpdateTime;
    private String uAvatar;
    private String uMobile;
    private int uReferralCode;
    private int uIsVip;
    private int number;
}
