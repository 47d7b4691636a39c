/*
 * Lombok data holder for one business classification: its id, display name and keywords.
 */
package com.lorrivo.wnccc.module.businesstogether;

import lombok.Data;

@Data
public class BusinessTogetherClassify {

    private String classKeywords;
    private String className;
    private int id;
}
