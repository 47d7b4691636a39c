/*
 * Response body of the page-data request. The activity reads it field by field; isStudySign and
 * isShareSign are 1 once a reward is claimed.
 */
package com.lorrivo.wnccc.module.sigein;

import java.util.List;

import lombok.Data;

@Data
public class SingeINResultPage {
    private int integration;
    private int inviteTotal;
    private int isShareSign;
    private int isStudySign;
    private int shareSign;
    private int studySign;
    private int usSignNumber;
    private int studyTotal;
    private int shareTotal;
    private String inviteSignText;
    private String shareSignText;
    private String studySignText;
    private SingeINUserSign userSign;
    /**
     * The weekday of each entry (0 to 6) selects which of the week's seven labels the activity
     * highlights.
     */
    private List<SignHistory> signHistory;
}
