/*
 * Callbacks CourseDetailPresenter uses to report each request's outcome; each action has a success
 * and a failure method, and only getCourseDetailSucceed carries a result.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.data.model.CourseDetail;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CourseDetailView extends MvpView {
    void courseTaskSucceed();

    void courseTaskFailed(String msg);

    void getCourseDetailSucceed(CourseDetail data);

    /**
     * Gets no message, unlike the other failure callbacks.
     */
    void getCourseDetailFailed();

    void setCollectionSucceed();

    void setCollectionFailed(String msg);

    void delCollectionSucceed();

    void delCollectionFailed(String msg);

    void praiseSucceed();

    void praiseFailed(String msg);

    void commentSucceed();

    void commentFailed(String msg);
}
