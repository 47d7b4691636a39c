/*
 * Callbacks through which the presenter returns a top-course list or an error message to the
 * screen.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.data.model.CourseDigest;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface TopCourseListView extends MvpView {

    void getTopCourseSucceed(List<CourseDigest> topCourseList);

    void getTopCourseFailed(String msg);

}
