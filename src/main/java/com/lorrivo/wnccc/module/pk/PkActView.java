/*
 * Callbacks for loading PK activities: the list plus an int now, or a failure message.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.PkAct;

import java.util.List;

public interface PkActView extends BaseView {

    void getPkActivityListSucceed(List<PkAct> list, int now);

    void getPkActivityListFailed(String msg);

}
