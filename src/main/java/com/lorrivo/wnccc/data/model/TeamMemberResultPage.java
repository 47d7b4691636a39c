/*
 * Holds one page of TeamMember entries together with its page, size and total counts.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class TeamMemberResultPage {
    private int page;

    private int size;

    private int total;

    private List<TeamMember> userTeam;
}
