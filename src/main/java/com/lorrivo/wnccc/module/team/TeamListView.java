/*
 * Callbacks for the paged member request: one page of members with its page number, or a failure
 * message.
 */
package com.lorrivo.wnccc.module.team;

import com.lorrivo.wnccc.data.model.TeamMember;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface TeamListView extends MvpView {
    void getMembersSucceed(List<TeamMember> teamMembers, int page);
    void getMembersFailed(String message);
}
