/*
 * Fetches one page of team members for a user and member type. The request runs on the io
 * scheduler and delivers on the main thread. The member list and the page number from the response
 * are passed to the attached view, and failure messages go through the same path. Results are
 * dropped when no view is attached.
 */
package com.lorrivo.wnccc.module.team;

import com.lorrivo.wnccc.data.model.TeamMemberResultPage;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamListPresenter extends MvpBasePresenter<TeamListView> {

    public void getMembers(int user_id, int member_type, int page) {
        RetrofitUtil.create(UserRepository.class)
                .getMembers(user_id, member_type, String.valueOf(page), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TeamMemberResultPage>() {
                    @Override
                    protected void onSucceed(TeamMemberResultPage response) {
                        // The page number reported back comes from the response, not from the page
                        // that was requested.
                        ifViewAttached(view -> view.getMembersSucceed(response.getUserTeam(), response.getPage()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getMembersFailed(errorMsg));
                    }
                });
    }
}
