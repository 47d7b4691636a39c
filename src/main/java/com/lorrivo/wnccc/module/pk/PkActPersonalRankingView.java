/*
 * Callbacks PkActPersonalRankingPresenter uses to hand back a loaded ranking or a failure message.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.PkActPersonalRanking;

public interface PkActPersonalRankingView extends BaseView {
    void getPersonalRankingSucceed(PkActPersonalRanking pkActPersonalRanking);
    void getPersonalRankingFailed(String message);

}
