/*
 * Sends three server calls for a listing screen and reports each outcome to an attached
 * BusinessTogetherFragmentView: a paged list fetch, a praise and a comment post. Each call builds
 * a CourseRepository client through RetrofitUtil, runs the request on the RxJava io scheduler and
 * delivers the answer on the Android main thread, where BaseSubscriber splits it into onSucceed
 * and onFailed. Results pass through Mosby's ifViewAttached, so an answer that arrives after the
 * view has detached reaches nothing. No state is kept between calls.
 */
package com.lorrivo.wnccc.module.businesstogether;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BusinessTogetherFragmentPresenter extends MvpBasePresenter<BusinessTogetherFragmentView> {
    /**
     * Fetches one page for the given classify and entrepreneur ids; from the response only the
     * entrepreneurship list is passed to the view, not the wrapper object.
     */
    public void getBusinessTogetherEntrepreneurship (int classifyId, int entrepreneurId, int page) {
        RetrofitUtil.create(CourseRepository.class).getBusinessTogetherEntrepreneurship(classifyId, entrepreneurId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BusinessTogetherFragmentList>() {
                    @Override
                    protected void onSucceed(final BusinessTogetherFragmentList businessTogether) {
                        ifViewAttached(v -> v.getBusinessTogetherFragmentSucceed(businessTogether.getEntrepreneurship()));
                    }

                    @Override
                    protected void onFailed(final String message) {
                        ifViewAttached(v -> v.getBusinessTogetherFragmenFailed(message));
                    }
                });
    }

    //点赞接口
    public void praise (int userId, int entrepreneurId){
        // The arguments reach setEntrepreneurshipGive with the entrepreneur id first and the user
        // id second, the reverse of this method's parameter order.
        RetrofitUtil.create(CourseRepository.class).setEntrepreneurshipGive(entrepreneurId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void s) {
                        // The Void response carries no data, so the view only learns that the
                        // praise went through.
                        ifViewAttached(BusinessTogetherFragmentView::praiseSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        // The failure text from BaseSubscriber is forwarded unchanged.
                        ifViewAttached(v -> v.praiseFailed(message));
                    }
                });
    }

    //回复评论
    public void setComment (int userId, int entrepreneurId, int types, String content){
        // types is the wire commentType (the comment kind) and entrepreneurId its commentValue.
        RetrofitUtil.create(CourseRepository.class).setComment(userId, types, entrepreneurId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void s) {
                        ifViewAttached(BusinessTogetherFragmentView::commentSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(v -> v.commentFailed(message));
                    }
                });
    }
}
