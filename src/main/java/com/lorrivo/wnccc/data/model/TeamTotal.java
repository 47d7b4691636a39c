/*
 * Pairs a member string with an integer member type; Lombok generates the accessors.
 */
package com.lorrivo.wnccc.data.model;

import lombok.Data;

@Data
public class TeamTotal {
    private String member;

    private int memberType;
}
