/*
 * Main-thread callbacks from PkActTeamListPresenter: success and failure pairs for loading the
 * team list and for joining a team.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.PkActTeam;

import java.util.List;

public interface PkActTeamListView extends BaseView {

    void getPkActivityTeamListSucceed(List<PkActTeam> list);

    void getPkActivityTeamListFailed(String msg);

    void checkTeamSucceed();

    void checkTeamFailed(String msg);

}
