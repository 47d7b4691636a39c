/*
 * Callbacks through which the course-list presenter returns a fetched page with its number, or a
 * failure.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.data.model.CourseDigest;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface CourseListView extends MvpView {

    void getCourseListSucceed(List<CourseDigest> resultList, int page);

    void getCourseListFailed();

}
