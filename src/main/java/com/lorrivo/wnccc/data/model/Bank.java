/*
 * Holds a bank record with Lombok accessors and a hand-written toString.
 */
package com.lorrivo.wnccc.data.model;

import android.text.TextUtils;

import lombok.Data;

@Data
public class Bank {
    private int id;
    private String bankcode;
    private String enName;
    private String bankName;
    private String bankIcon;
    private int bankStatus;


    /**
     * Returns bankName, or an empty string when it is null or empty.
     */
    @Override
    public String toString() {
        return TextUtils.isEmpty(bankName) ? "" : bankName;
    }
}
