/*
 * Loads the family home data for a given type and hands the result to the attached FamilyViewTwo.
 * The request runs on the IO scheduler and its outcome is delivered on the main thread. There
 * ifViewAttached drops the result if no view is attached at that moment.
 */
package com.lorrivo.wnccc.module.navigation.family.two;

import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FamilyPresenterTwo  extends MvpBasePresenter<FamilyViewTwo> {
    public FamilyPresenterTwo() {
    }

    /**
     * Each call starts a new request; FamilyFragmentTwo and FamilyFragmentcomplete each call it
     * with type 2.
     */
    public void getFamilyHome(int type){
        RetrofitUtil.create(CommonRepository.class).getFamilyHome(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<PointFragmentResult>>() {
                    @Override
                    protected void onSucceed(List<PointFragmentResult> data) {
                        ifViewAttached(view -> view.getFamilyHomeSucceed(data));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getFamilyHomeFailed(errorMsg));
                    }
                });
    }

}
