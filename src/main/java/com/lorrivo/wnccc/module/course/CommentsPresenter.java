/*
 * Fetches one page of course comments from CourseRepository off the main thread. It hands the
 * result, or the failure message, back to the attached CommentsView on the main thread.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestList;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentsPresenter extends MvpBasePresenter<CommentsView> {
    /**
     * page and limit go straight into the request; CommentsFragment passes 1 and 1 because it only
     * needs the total. If the view has detached by the time the reply arrives, ifViewAttached
     * drops it.
     */
    public void getComments(int uId, int teacherId, int cType, int productId, int page, int limit) {
        RetrofitUtil.create(CourseRepository.class)
                .getComments(uId, teacherId, cType, productId, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CollectHottestList>() {
                    @Override
                    protected void onSucceed(CollectHottestList data) {
                        ifViewAttached(view -> view.getCommentsSucceed(data));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.getCommentsFailed(msg));
                    }
                });
    }
}
