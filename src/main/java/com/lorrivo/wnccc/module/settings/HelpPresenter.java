/*
 * Fetches one page of help entries, sending the page number as a string, and reports the list or
 * the failure message to the attached view on the main thread.
 */
package com.lorrivo.wnccc.module.settings;

import com.lorrivo.wnccc.data.model.HelpResultPage;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HelpPresenter extends MvpBasePresenter<HelpView> {

    public void getHelpers(int page) {
        RetrofitUtil.create(CommonRepository.class)
                .getHelpers(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HelpResultPage>() {
                    @Override
                    protected void onSucceed(HelpResultPage helpResultPage) {
                        // The requested page number is handed back with the list because the view
                        // uses it to choose between replacing and appending; the list itself may
                        // be null or empty.
                        ifViewAttached(view -> view.getHelpersSucceed(helpResultPage.getHelpers(), page));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getHelpersFailed(message));
                    }
                });
    }

}
