/*
 * Data holder for one team member's fields; Lombok @Data generates its getters, setters, equality
 * and toString.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class TeamMember {
    private int uId;

    private String uAvatar;

    private int uType;

    private long uMobile;

    private String uNickname;

    private int uIsVip;

    private int uPushCount;

    private int uReferralCode;

    private long uRegTime;
}
