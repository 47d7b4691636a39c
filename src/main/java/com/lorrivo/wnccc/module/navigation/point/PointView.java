/*
 * Callbacks that PointPresenter calls on the main thread, one Succeed and Failed pair for each
 * request. Each Succeed method receives the part of the response the presenter unwrapped: the
 * navigation list, the ads, the home sections, a course digest list or the downloads. Each Failed
 * method receives the error message from BaseSubscriber. Unlike PointListView, the course-list
 * callbacks here carry no page number.
 */
package com.lorrivo.wnccc.module.navigation.point;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.data.model.Navigation;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface PointView extends MvpView {

    void getNavigationSucceed(ArrayList<Navigation> navigations);

    void getNavigationFailed(String errorMsg);

    void getAdsSucceed(List<BaseMvpActivity.Ad> ads);

    void getAdsFailed(String errorMsg);

    void getHomeSucceed(List<PointFragmentResult> results);

    void getHomeFailed(String errorMsg);

    void getFreeCourseTopSucceed(List<CourseDigest> data);

    void getFreeCourseTopFailed(String errorMsg);

    void getBestCourseTopSucceed(List<CourseDigest> data);

    void getBestCourseTopFailed(String errorMsg);

    void getCharacterCourseTopSucceed(List<CourseDigest> data);

    void getCharacterCourseTopFailed(String errorMsg);

    void getBoutiqueCourseTopSucceed(List<CourseDigest> data);

    void getBoutiqueCourseTopFailed(String errorMsg);

    /**
     * Receives result.getDownloads() from PointPresenter.getDownload.
     */
    void getDownloadSucceed(Downloads data);

    void getDownloadFailed(String errorMsg);
}
