/*
 * Response body for a history request; Lombok generates accessors for the record list.
 */
package com.lorrivo.wnccc.module.sigein.detil;

import java.util.List;

import lombok.Data;

@Data
public class DetilResultPage {
    private List<DetilSignHistory> signHistory;

}
