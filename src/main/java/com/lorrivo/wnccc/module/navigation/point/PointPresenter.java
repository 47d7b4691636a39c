/*
 * Loads the data for a point screen from three repositories: navigation, ads and home sections
 * from CommonRepository, short course lists from CourseRepository, and downloads from
 * UserRepository. Each method sends one request, subscribed on the IO scheduler and observed on
 * the Android main thread. It reports to the matching Succeed or Failed callback of PointView only
 * while a view is attached. The methods share no state and can be called in any order, and results
 * arrive in whatever order the requests finish, so the view must handle each callback on its own.
 */
package com.lorrivo.wnccc.module.navigation.point;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigestResultPage;
import com.lorrivo.wnccc.data.model.NavigationResult;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PointPresenter extends MvpBasePresenter<PointView> {

    /**
     * Sends the fixed argument 1 and hands only the navigation list from the result to the view.
     */
    public void getNavigation() {

        RetrofitUtil.create(CommonRepository.class).getNavigation(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NavigationResult>() {
                    @Override
                    protected void onSucceed(NavigationResult result) {
                        ifViewAttached(view -> view.getNavigationSucceed(result.getNavigation()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getNavigationFailed(errorMsg));
                    }
                });
    }

    /**
     * Sends the fixed argument 2; the returned ad list goes to the view unchanged.
     */
    public void getAds() {

        RetrofitUtil.create(CommonRepository.class).getAds(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<BaseMvpActivity.Ad>>() {
                    @Override
                    protected void onSucceed(List<BaseMvpActivity.Ad> result) {
                        ifViewAttached(view -> view.getAdsSucceed(result));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getAdsFailed(errorMsg));
                    }
                });
    }

    /**
     * Passes category_id straight to the repository and hands the whole list of sections to the
     * view.
     */
    public void getHome(final int category_id) {

        RetrofitUtil.create(CommonRepository.class).getHome(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<PointFragmentResult>>() {
                    @Override
                    protected void onSucceed(List<PointFragmentResult> result) {
                        ifViewAttached(view -> view.getHomeSucceed(result));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getHomeFailed(errorMsg));
                    }
                });
    }

    /**
     * Calls getTopCourse with the fixed arguments "", "5" and "1". Only the products reach the
     * view, and the result's page number is not passed on.
     */
    public void getFreeCourseTop(final int pageNo) {

        RetrofitUtil.create(CourseRepository.class).getTopCourse("", "5", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage result) {
                        ifViewAttached(view -> view.getFreeCourseTopSucceed(result.getProducts()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getFreeCourseTopFailed(errorMsg));
                    }
                });
    }

    /**
     * Uses the same endpoint as PointListPresenter, which puts the page first and the order third;
     * here the page is "1", the middle slot is "5" and the order is empty.
     */
    public void getBestCourseTop() {

        RetrofitUtil.create(CourseRepository.class).getBestCourse("1", "5", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage result) {
                        ifViewAttached(view -> view.getBestCourseTopSucceed(result.getProducts()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getBestCourseTopFailed(errorMsg));
                    }
                });
    }

    /**
     * Same request shape as getFreeCourseTop, but with "1002" as the first argument and an empty
     * third argument.
     */
    public void getCharacterCourseTop() {

        RetrofitUtil.create(CourseRepository.class).getTopCourse("1002", "5", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage result) {
                        ifViewAttached(view -> view.getCharacterCourseTopSucceed(result.getProducts()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getCharacterCourseTopFailed(errorMsg));
                    }
                });
    }

    /**
     * Same request shape as getFreeCourseTop, but with "1005" as the first argument.
     */
    public void getBoutiqueCourseTop(int pageNo) {

        RetrofitUtil.create(CourseRepository.class).getTopCourse("1005", "5", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage result) {
                        ifViewAttached(view -> view.getBoutiqueCourseTopSucceed(result.getProducts()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getBoutiqueCourseTopFailed(errorMsg));
                    }
                });
    }

    /**
     * Passes pageNo through to the repository and hands only the result's downloads to the view.
     */
    public void getDownload(final int pageNo) {

        RetrofitUtil.create(UserRepository.class).getDownload(pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PointFragmentBean>() {
                    @Override
                    protected void onSucceed(PointFragmentBean result) {
                        ifViewAttached(view -> view.getDownloadSucceed(result.getDownloads()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getDownloadFailed(errorMsg));
                    }
                });
    }
}
