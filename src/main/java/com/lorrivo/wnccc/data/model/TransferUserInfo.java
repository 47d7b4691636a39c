/*
 * Wraps a list of TeamMember records in a package-private field that Lombok gives accessors.
 */
package com.lorrivo.wnccc.data.model;

import java.util.List;

import lombok.Data;

@Data
public class TransferUserInfo {
    List<TeamMember> userInfo;
}
