/*
 * Fetches a page of comments and sends praise requests through the CourseRepository Retrofit
 * service. Each request runs on the IO scheduler, and its answer is delivered on the Android main
 * thread. Each answer reaches the view only through ifViewAttached, so an answer that arrives
 * after the view has detached is dropped. The CollectHottest passed to praise and Zpraise is
 * handed back to the view unchanged, so the view can update that same object.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectHottestPresenter extends MvpBasePresenter<CollectHottestView> {

    /**
     * Passes all six arguments unchanged to the repository. On success only the comment list goes
     * to the view, so total is not used here.
     */
    public void getComments(int userId, int teacherId, int commentType, int pcId, int orderBy, int page) {

        RetrofitUtil.create(CourseRepository.class)
                .getComments(userId, teacherId, commentType, pcId, orderBy, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CollectHottestList>() {

                    @Override
                    protected void onSucceed(CollectHottestList collectHList) {
                        // The list may be null. The fragment's success handler treats null the
                        // same as an empty page.
                        ifViewAttached(view -> view.getCollectHottestSucceed(collectHList.getComments()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getCollectHottestFailed(message));
                    }
                });
    }

    /**
     * Praises a top-level comment by its comment id; the comment goes back to the view with the
     * answer.
     */
    public void praise(int userId, int commentId, final CollectHottest comment) {
        RetrofitUtil.create(CourseRepository.class)
                .setPraise(userId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {

                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> view.praiseSucceed(comment));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.praiseFailed(message));
                    }
                });
    }

    /**
     * Sends the same setPraise request as praise, with the reply id where praise passes the
     * comment id. It reports to the Z-prefixed view callbacks instead.
     */
    public void Zpraise(int userId, int replyId, final CollectHottest comment) {
        RetrofitUtil.create(CourseRepository.class)
                .setPraise(userId, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {

                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> view.ZpraiseSucceed(comment));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.ZpraiseFailed(message));
                    }
                });

    }
}
