/*
 * Fetches one page of courses for a type and an optional sub-id through CourseRepository. The
 * request runs on an IO thread and the result is delivered on the main thread. Each outcome goes
 * to the attached CourseListView together with the requested page, so the view can tell a first
 * page from a later one. If no view is attached, the outcome is dropped.
 */
package com.lorrivo.wnccc.module.course;

import android.annotation.SuppressLint;

import com.lorrivo.wnccc.data.model.CourseDigestResultPage;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseListPresenter extends MvpBasePresenter<CourseListView> {

    @SuppressLint("CheckResult")
    public void getCourseListByType(int pcType, int pcId, int page) {
        // -1 means no sub-id, so pc_id stays null and is passed to the request as null.
        String pc_id = null;
        if (pcId != -1) {
            pc_id = String.valueOf(pcId);
        }
        RetrofitUtil.create(CourseRepository.class)
                .getCourseList(String.valueOf(pcType), pc_id, null, String.valueOf(page), null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage resultPage) {
                        ifViewAttached(view -> view.getCourseListSucceed(resultPage.getProducts(), page));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(CourseListView::getCourseListFailed);
                    }
                });
    }
}
