/*
 * Sends a feedback entry for a user id on the io scheduler and reports success, or the failure
 * message, to the view on the main thread if one is still attached.
 */
package com.lorrivo.wnccc.module.settings;

import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends MvpBasePresenter<FeedbackView> {

    public void addFeedback(int userId, String content) {
        // The content is sent exactly as entered; the activity has already rejected empty text.
        RetrofitUtil.create(CommonRepository.class)
                .addFeedback(userId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        // The response body is Void, so success passes nothing on to the view.
                        ifViewAttached(FeedbackView::addFeedbackSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.addFeedbackFailed(message));
                    }
                });
    }
}
