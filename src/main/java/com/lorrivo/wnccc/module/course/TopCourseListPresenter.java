/*
 * Fetches one top-course list type over Retrofit and RxJava and returns the outcome to the
 * attached view. getTopCourse runs the request on the IO scheduler and delivers on the Android
 * main thread. It forwards either the page's products or an error message, and ifViewAttached
 * drops the result when no view is attached.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.data.model.CourseDigestResultPage;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopCourseListPresenter extends MvpBasePresenter<TopCourseListView> {

    public void getTopCourse(int topType) {
        // Sends an empty first argument, the fixed "20", and the type as decimal text; for
        // example, TOP_TYPE sends "2".
        RetrofitUtil.create(CourseRepository.class)
                .getTopCourse("", "20", String.valueOf(topType))
                // 在IO线程中进行网络请求操作
                .subscribeOn(Schedulers.io())
                // 回到主线程．对响应结果进行处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage courseDigestResultPage) {

                        // The products list may be null or empty; the fragment shows its empty
                        // view in both cases.
                        ifViewAttached(view -> view.getTopCourseSucceed(
                                courseDigestResultPage.getProducts())
                        );
                    }

                    @Override
                    protected void onFailed(String errorMsg) {

                        ifViewAttached(view -> view.getTopCourseFailed(errorMsg));
                    }
                });
    }

}
