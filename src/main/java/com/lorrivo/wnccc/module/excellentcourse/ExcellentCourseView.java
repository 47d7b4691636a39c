/*
 * Declares one callback taking a list of data-model ExcellentCourse items and a page number.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.ExcellentCourse;

import java.util.List;

public interface ExcellentCourseView extends BaseView {

    void getExcellen(List<ExcellentCourse> ls, int page);
}
