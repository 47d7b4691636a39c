/*
 * Loads the category list for a course type through CourseRepository, subscribing on an IO thread
 * and observing on the main thread. On success it hands the result's navigation list to the
 * attached CourseTypesView; on failure it passes the error message. If no view is attached, the
 * outcome is dropped.
 */
package com.lorrivo.wnccc.module.course;

import android.annotation.SuppressLint;

import com.lorrivo.wnccc.data.model.NavigationResult;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseTypesPresenter extends MvpBasePresenter<CourseTypesView> {

    @SuppressLint("CheckResult")
    public void getCourseClassify(int pcType) {
        RetrofitUtil.create(CourseRepository.class)
                .getCourseClassify(pcType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NavigationResult>() {
                    @Override
                    protected void onSucceed(NavigationResult result) {
                        ifViewAttached(view -> view.getCourseClassifySucceed(result.getNavigation()));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.getCourseClassifyFailed(msg));
                    }
                });
    }
}
