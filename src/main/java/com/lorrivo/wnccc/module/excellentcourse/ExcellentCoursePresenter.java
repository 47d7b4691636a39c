/*
 * Runs the two network requests behind the course list screen: a paged, day-filtered course list
 * and a praise toggle. Each request is subscribed on an IO thread and observed on the main thread.
 * Its outcome goes through ifViewAttached to the matching ExcellentCourseListView callback, so
 * nothing is delivered once the view is detached.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExcellentCoursePresenter extends MvpBasePresenter<ExcellentCourseListView> {

    /**
     * page is echoed back unchanged with the products, so the view can decide between replacing
     * the rows for page 1 and appending them for any later page.
     */
    public void getExcellentCourseListAll(final int userId,final int page,final String day) {
        RetrofitUtil.create(UserRepository.class)
                .getExcellentCourseListAll(userId,page,day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ExcellentcourseResultPage>() {
                    @Override
                    protected void onSucceed(ExcellentcourseResultPage data) {
                        ifViewAttached(view -> view.getExcellentCourseSucceed(data.getProducts(),page));
                    }

                    @Override
                    protected void onFailed(final String errMsg) {
                        ifViewAttached(view -> view.getExcellentCourseFailed(errMsg));
                    }
                });
    }



    /**
     * The screen passes type 3. The response body is Void, so success carries no data and the view
     * must update its own praise state.
     */
    public void praiseCollection(final int userId,final int pgId,final int type) {
        RetrofitUtil.create(CourseRepository.class)
                .givePraise(userId,pgId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        ifViewAttached(ExcellentCourseListView::praiseSucceed);
                    }

                    @Override
                    protected void onFailed(final String errMsg) {
                        ifViewAttached(view -> view.pariseFailed(errMsg));
                    }
                });
    }
}
