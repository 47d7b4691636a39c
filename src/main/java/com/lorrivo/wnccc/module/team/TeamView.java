/*
 * Callbacks that receive the team member list or a failure message.
 */
package com.lorrivo.wnccc.module.team;

import com.lorrivo.wnccc.data.model.TeamInfo;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface TeamView extends MvpView {

	/**
	 * 团队成员列表
	 */
	void getTeamAllSucceed(TeamInfo result);

	void getTeamAllFailed(String msg);
}
