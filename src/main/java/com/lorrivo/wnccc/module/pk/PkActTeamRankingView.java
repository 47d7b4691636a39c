/*
 * Main-thread callbacks PkActTeamRankingPresenter uses to report the team detail or a failure
 * message.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.PkActTeamDetail;

public interface PkActTeamRankingView extends BaseView {

    void getPkActTeamDetailSucceed(PkActTeamDetail data);

    void getPkActTeamDetailFailed(String msg);

}
