/*
 * Presenter-to-screen callbacks: a loaded course page with its number, a load error, and praise
 * success or failure.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface ExcellentCourseListView extends BaseView {

    void getExcellentCourseSucceed(List<ExcellentCouse> ls, int page);
    void getExcellentCourseFailed(String errorMsg);

    void pariseFailed(String errorMsg);

    void praiseSucceed();
}
