/*
 * Lombok data holder for one sign-in entry: a user id and the weekday index that the activity
 * reads.
 */
package com.lorrivo.wnccc.module.sigein;

import lombok.Data;

@Data
public class SignHistory {
    private int uId;
    private int weekday;
}
