package com.lorrivo.wnccc.util;

import lombok.Data;

/**
 * One day of the sign-in week; day is the "MM.dd" label.
 */
@Data
public class WeekDay {

    public String day;
}
