/*
 * Wraps the three sign-in API calls. Each one builds a UserRepository client through RetrofitUtil,
 * runs the request on the io scheduler and delivers the result on the Android main thread. Success
 * and failure are forwarded to the matching SingeINView callback, and ifViewAttached drops the
 * result if the view has detached. The calls share no state, and the Disposable returned by
 * subscribe is not kept, which is why the CheckResult lint warning is suppressed.
 */
package com.lorrivo.wnccc.module.sigein;

import android.annotation.SuppressLint;

import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SingeINPresenter extends MvpBasePresenter<SingeINView> {

    /**
     * type 为签到类型
     */
    @SuppressLint("CheckResult")
    public void getUserSign(int uid,int type) {
        // Success carries no body (Void), so the view only learns that the sign-in of this type
        // went through; BaseSubscriber supplies the failure message.
        RetrofitUtil.create(UserRepository.class)
                .getUserSign(uid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {

                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> view.getuserSignSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.getuserSignFailed(msg));
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void setUserSign(int uid,int type) {
        // The activity uses type 2 and type 3 here to claim the study and share rewards; success
        // triggers a page refresh in the view.
        RetrofitUtil.create(UserRepository.class)
                .setUserSign(uid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {

                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> view.setUserSignSucceed());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.setUserSignFailed(msg));
                    }
                });

    }

    /**
     * 获取页面
     */
    @SuppressLint("CheckResult")
    public void gethomeUserSign(int uid) {
        // This is the only call that returns data; the whole SingeINResultPage is handed to the
        // view to render.
        RetrofitUtil.create(UserRepository.class)
                .getHomeUserSign(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SingeINResultPage>() {

                    @Override
                    protected void onSucceed(SingeINResultPage singeINResultPage) {
                        ifViewAttached(view -> view.gethomeuserSignSucceed(singeINResultPage));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.gethomeuserSignFailed(msg));
                    }
                });

    }

}
