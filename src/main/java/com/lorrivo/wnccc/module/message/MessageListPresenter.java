/*
 * Fetches one page of notices of a given type for a user and reports the outcome to the attached
 * MessageListView. The request runs on the io scheduler and its reply comes back on the main
 * thread, so the view callbacks can update widgets directly.
 */
package com.lorrivo.wnccc.module.message;

import com.lorrivo.wnccc.data.model.NotificationResultPage;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageListPresenter extends MvpBasePresenter<MessageListView>
{
    public void getNoticesByType(final int uid, int type, final int page)
    {
        RetrofitUtil.create(UserRepository.class).getNotices(uid, type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NotificationResultPage>()
                {
                    @Override
                    protected void onSucceed(NotificationResultPage result)
                    {
                        // Passes the page number captured from the arguments, not one taken from
                        // the response; ifViewAttached drops the reply if the view has detached in
                        // the meantime.
                        ifViewAttached(view -> view.getNoticesSucceed(result.getNotification(), page));
                    }

                    @Override
                    protected void onFailed(String msg)
                    {
                        ifViewAttached(view -> view.getNoticesFailed(msg));
                    }
                });
    }
}
