/*
 * Wraps a list of course records; the list stays null until a setter assigns it.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter@Getter@ToString@EqualsAndHashCode
public class ExcellentProducts  {
    private  List<ExcellentCouse> excellentCourses;
}
