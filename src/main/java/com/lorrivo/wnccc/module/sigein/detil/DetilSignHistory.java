/*
 * One sign record: creation time in epoch milliseconds, message and sign number, with
 * Lombok-generated accessors.
 */
package com.lorrivo.wnccc.module.sigein.detil;

import lombok.Data;

@Data
public class DetilSignHistory {
    private long usCreateTime;
    private String usMessage;
    private int usSignNumber;
}
