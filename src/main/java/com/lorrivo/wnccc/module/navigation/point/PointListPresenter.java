/*
 * Fetches one page of the best-course list from CourseRepository on the IO scheduler and delivers
 * it on the Android main thread to the attached PointListView. On success the view gets the
 * products together with the page number the server reported, and on failure the error message.
 * Replies that arrive while no view is attached are dropped by ifViewAttached.
 */
package com.lorrivo.wnccc.module.navigation.point;

import com.lorrivo.wnccc.data.model.CourseDigestResultPage;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PointListPresenter extends MvpBasePresenter<PointListView> {

    public void getBestCourseTop(int page, int orderBy) {

        // The page and the order go as strings in the first and third slots, with an empty middle
        // argument.
        RetrofitUtil.create(CourseRepository.class).getBestCourse(String.valueOf(page), "", String.valueOf(orderBy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage result) {
                        ifViewAttached(view -> view.getBestCourseTopSucceed(result.getProducts(), result.getPage()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getBestCourseTopFailed(errorMsg));
                    }
                });
    }
}
