/*
 * Callbacks for loading PK activities: the list plus the requested page, or a failure message.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.PkAct;

import java.util.List;

public interface PkActView extends BaseView {

    void getPkActivityListSucceed(List<PkAct> list, int page);

    void getPkActivityListFailed(String msg);

}
