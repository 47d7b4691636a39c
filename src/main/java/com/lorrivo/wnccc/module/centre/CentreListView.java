/*
 * Callbacks the presenter uses to give the list screen a page of activities with its requested
 * page number, or a failure reason.
 */
package com.lorrivo.wnccc.module.centre;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Centre;

import java.util.List;

/**
 * 中心列表接口
 */
public interface CentreListView extends BaseView {

    void getActivityListSucceed(List<Centre> centres, int page);

    void getActivityListFailed(String reason);
}
