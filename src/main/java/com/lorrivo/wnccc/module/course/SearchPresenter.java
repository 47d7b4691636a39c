/*
 * Runs one course search through CourseRepository's course list request for the given page. The
 * query text is sent and every other filter is null. The request runs on an IO thread and the
 * result is delivered on the main thread. The requested page number travels back to SearchView
 * with the products, so the screen can replace or append the rows. Failures pass their message on,
 * and with no attached view the outcome is dropped.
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

public class SearchPresenter extends MvpBasePresenter<SearchView> {

    @SuppressLint("CheckResult")
    public void searchCourseList(String query, int page) {
        // The query goes in the sixth argument, and the page is sent as a string.
        RetrofitUtil.create(CourseRepository.class)
                .getCourseList(null, null, null, String.valueOf(page), null, query, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage resultPage) {
                        ifViewAttached(view -> view.searchCourseListSucceed(resultPage.getProducts(), page));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.searchCourseListFailed(msg));
                    }
                });
    }
}
