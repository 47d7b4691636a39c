/*
 * Callbacks through which PointListPresenter delivers a best-course page with its page number, or
 * an error message.
 */
package com.lorrivo.wnccc.module.navigation.point;

import com.lorrivo.wnccc.data.model.CourseDigest;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface PointListView extends MvpView {

    void getBestCourseTopSucceed(List<CourseDigest> courseDigests, int page);

    void getBestCourseTopFailed(String errorMsg);
}
