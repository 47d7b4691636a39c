/*
 * Response body wrapper holding the leaderboard entries under listTeam.
 */
package com.lorrivo.wnccc.module.retailteam;

import java.util.List;

import lombok.Data;

@Data
public class ZhouBangList {

    private List<ZhouBangListTeam> listTeam;

}
