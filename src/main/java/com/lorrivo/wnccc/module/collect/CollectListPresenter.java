/*
 * Runs the two remote calls behind the saved-course list: fetching a page from UserRepository and
 * deleting one item through CourseRepository. Each call subscribes on an IO thread, observes on
 * the main thread and reports to the attached CollectListView. ifViewAttached drops the result
 * when no view is attached.
 */
package com.lorrivo.wnccc.module.collect;

import com.lorrivo.wnccc.data.model.CollectionResultPage;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectListPresenter extends MvpBasePresenter<CollectListView> {

    /**
     * 获取我的收藏
     * @param uid 用户UID
     * @param page
     */
    public void getCollectionByType(int uid, final int page) {
        // page is final so the callback can echo the requested number, letting the view choose
        // between replacing and appending.
        RetrofitUtil.create(UserRepository.class)
                .getCollection(uid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CollectionResultPage>() {
                    @Override
                    protected void onSucceed(CollectionResultPage result) {
                        // Only result.getCollection() is passed on; it may be null or empty.
                        ifViewAttached(view -> view.getCollectionSucceed(result.getCollection(), page));
                    }

                    @Override
                    protected void onFailed(String reason) {
                        ifViewAttached(view -> view.getCollectionFailed(reason));
                    }
                });
    }

    /**
     * 删除收藏
     * @param uid 用户UID
     * @param pgId
     * @param position
     */
    public void delCollection(int uid, int pgId, final int position) {
        // position is passed through unchanged so the view can remove the row that was tapped. It
        // is the index at tap time and is not checked against the list when the response arrives.
        RetrofitUtil.create(CourseRepository.class)
                .delCollection(uid, pgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void result) {
                        ifViewAttached(view -> view.delCollectionSucceed(position));
                    }

                    @Override
                    protected void onFailed(String reason) {
                        ifViewAttached(view -> view.delCollectionFailed(reason));
                    }
                });
    }
}
