/*
 * Fetches a team's member list over the network and hands the TeamInfo, or an error message, to
 * the attached TeamView on the main thread.
 */
package com.lorrivo.wnccc.module.team;

import com.lorrivo.wnccc.data.model.TeamInfo;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamPresenter extends MvpBasePresenter<TeamView> {

	/**
	 * 团队成员列表
	 */
	public void getTeamAll(int user_id) {

		// The request runs on the IO scheduler and its result is observed on the main thread;
		// ifViewAttached drops the callback if the view has detached in the meantime.
		RetrofitUtil.create(UserRepository.class)
				.getTeamAll(user_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<TeamInfo>() {
					@Override
					protected void onSucceed(TeamInfo result) {
						ifViewAttached(view -> view.getTeamAllSucceed(result));
					}

					@Override
					protected void onFailed(String msg) {
						ifViewAttached(view ->view.getTeamAllFailed(msg));
					}
				});
	}
}
