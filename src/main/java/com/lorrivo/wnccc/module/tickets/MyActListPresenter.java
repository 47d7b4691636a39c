/*
 * Issues the three network requests behind MyActListView (paged listing, claim and transfer), each
 * through a newly created CentreRepository service. Each call runs on the io scheduler, and its
 * result is delivered on the Android main thread. Every outcome is forwarded only while a view is
 * attached, so a response that arrives after the fragment is gone is dropped. Failures reach the
 * view as the message string BaseSubscriber passes to onFailed.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.data.model.OrderInfoResultPage;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter代码实现（业务逻辑）
 * <p>
 * 获取我的活动商场
 * 领取活动商场
 * 转让活动商场
 */
public class MyActListPresenter extends MvpBasePresenter<MyActListView> {

    /**
     * 获取我的活动商场
     */
    public void getMyAct(final int rmId, final int status, final int page) {
        // Model接口请求
        RetrofitUtil.create(CentreRepository.class)
                .getActivityShopingMy(rmId, status, page)
                // 指定代码执行的线程 Schedulers.io()
                .subscribeOn(Schedulers.io())
                // 指定订阅到哪个线程中执行代码 AndroidSchedulers.mainThread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderInfoResultPage>() {
                    // The requested page is captured from the method argument and handed back with
                    // the rows, because the view uses it to decide between replacing and
                    // appending; the response is only asked for its order list.
                    @Override
                    protected void onSucceed(final OrderInfoResultPage pageResult) {
                        // 判断 View 状态
                        ifViewAttached(view -> {
                            // 成功回调
                            view.getMyActSucceed(pageResult.getOrderInfo(), page);
                        });
                    }

                    // The view uses this to stop both the refresh spinner and load-more, leaving
                    // its page counter untouched.
                    @Override
                    protected void onFailed(final String msg) {
                        // 判断 View 状态
                        ifViewAttached(view -> {
                            // 失败回调
                            view.getMyActFailed(msg);
                        });
                    }
                });
    }

    /**
     * 领取活动商场
     */
    public void getActOrder(final int rmId, final int oiId) {
        // Model接口请求
        RetrofitUtil.create(CentreRepository.class)
                .drawActivityShoping(rmId, oiId)
                // 指定代码执行的线程 Schedulers.io()
                .subscribeOn(Schedulers.io())
                // 指定订阅到哪个线程中执行代码 AndroidSchedulers.mainThread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    // The claim response carries no body; success alone tells the view to close
                    // its dialog and refresh.
                    @Override
                    protected void onSucceed(final Void ignore) {
                        // 判断 View 状态
                        ifViewAttached(view -> {
                            // 成功回调
                            view.getActOrderSucceed();
                        });
                    }

                    @Override
                    protected void onFailed(final String msg) {
                        // 判断 View 状态
                        ifViewAttached(view -> {
                            // 失败回调
                            view.getActOrderFailed(msg);
                        });
                    }
                });
    }

    /**
     * 转让活动商场
     */
    public void sendActivityShoping(final int rmId, final int type, final int oiId) {
        // Model接口请求
        RetrofitUtil.create(CentreRepository.class)
                .sendActivityShoping(rmId, type, oiId)
                // 指定代码执行的线程 Schedulers.io()
                .subscribeOn(Schedulers.io())
                // 指定订阅到哪个线程中执行代码 AndroidSchedulers.mainThread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    // The transfer response likewise carries no body; success alone triggers the
                    // view's dialog dismissal and refresh.
                    @Override
                    protected void onSucceed(final Void ignore) {
                        // 判断 View 状态
                        ifViewAttached(view -> {
                            // 成功回调
                            view.sendActivityShopingSucceed();
                        });
                    }

                    @Override
                    protected void onFailed(final String msg) {
                        // 判断 View 状态
                        ifViewAttached(view -> {
                            // 失败回调
                            view.sendActivityShopingFailed(msg);
                        });
                    }
                });
    }
}
