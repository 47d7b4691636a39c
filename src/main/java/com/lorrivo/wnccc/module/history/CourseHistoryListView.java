/*
 * Callbacks that the course-history presenter uses to return the loaded records and the outcome of
 * a full clear.
 */
package com.lorrivo.wnccc.module.history;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.CourseHistory;

import java.util.List;

/**
 * <p>
 * 我的记录
 */
public interface CourseHistoryListView extends BaseView {
    /**
     * Receives the full record list, which replaces whatever the list currently shows.
     */
    void getAllCourseHistoryByPcTypeSucceed(List<CourseHistory> item);

    /**
     * 全部清除完毕
     */
    void deleteAllSucceed();

    /**
     * 清除历史失败
     */
    void deleteAllFailed();
}
