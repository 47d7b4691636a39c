/*
 * Carries paging and filter values alongside a list of course records; Lombok generates accessors
 * and equality over all seven fields.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter@ToString@Getter@EqualsAndHashCode
public class ExcellentcourseResultPage {
    private int classId;
    private int classType;
    private int uId;
    private String searchDay;
    private int page;
    private int size;
    private List<ExcellentCouse> products;
}
