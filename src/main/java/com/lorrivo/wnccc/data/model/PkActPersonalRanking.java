/*
 * Pairs one PK activity with the list of its team users.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class PkActPersonalRanking {
    private PkAct pkActivity;
    private List<PkActTeamUser> teamUsers;
}
