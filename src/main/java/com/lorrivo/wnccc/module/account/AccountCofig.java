/*
 * Withdrawal settings from the server; Lombok's @Data generates the getters that AccountActivity
 * reads.
 */
package com.lorrivo.wnccc.module.account;

import lombok.Data;

@Data
public class AccountCofig {
    private String applyServiceCharge;
    private String cashDate;
    private String minimum;
}
