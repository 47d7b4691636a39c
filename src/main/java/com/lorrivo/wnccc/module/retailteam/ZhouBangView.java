/*
 * Callbacks through which the presenter delivers a leaderboard list or an error text.
 */
package com.lorrivo.wnccc.module.retailteam;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface ZhouBangView extends BaseView {

    void getZhouBangSucceed(List<ZhouBangListTeam> zhouBangList);
    void getZhouBangFailed(String error);

}
