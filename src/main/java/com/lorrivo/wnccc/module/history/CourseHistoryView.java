package com.lorrivo.wnccc.module.history;

import com.lorrivo.wnccc.base.BaseView;

/**
 * <p>
 * 我的记录
 */
public interface CourseHistoryView extends BaseView {
    /**
     * 全部清除完毕
     */
    void deleteAllSucceed();

    /**
     * 清除历史失败
     */
    void deleteAllFailed();
}
