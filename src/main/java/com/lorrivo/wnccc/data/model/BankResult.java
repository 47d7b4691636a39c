/*
 * Holds the list of Bank records that Gson reads.
 */
package com.lorrivo.wnccc.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class BankResult {

    /**
     * Gson fills this from the JSON key bank, not banks.
     */
    @SerializedName("bank")
    private List<Bank> banks;
}
