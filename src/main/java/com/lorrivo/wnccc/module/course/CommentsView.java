/*
 * Callbacks CommentsPresenter uses to deliver a fetched comment list or a failure message.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestList;

public interface CommentsView extends BaseView {

    void getCommentsSucceed(CollectHottestList list);

    void getCommentsFailed(String msg);
}
