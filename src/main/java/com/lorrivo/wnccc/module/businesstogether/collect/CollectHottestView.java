/*
 * Callbacks that the presenter invokes on the main thread with each request's outcome: the loaded
 * comments or a failure, and both kinds of praise.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface CollectHottestView extends BaseView {

    void getCollectHottestSucceed(List<CollectHottest> collectHList);

    void getCollectHottestFailed(String msg);

    void praiseSucceed(CollectHottest comment);

    void praiseFailed(String msg);

    void ZpraiseSucceed(CollectHottest comment);

    void ZpraiseFailed(String msg);
}
