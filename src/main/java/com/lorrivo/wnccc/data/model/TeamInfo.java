/*
 * Summary counts kept as boxed Integers, so each may be null, plus TeamTotal entries.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class TeamInfo {
    private Integer allNumber;
    private Integer used;
    private Integer notUsed;
    private List<TeamTotal> teamTotal;
}
