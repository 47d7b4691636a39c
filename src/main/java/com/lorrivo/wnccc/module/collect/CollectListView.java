/*
 * Callbacks CollectListPresenter uses to report a page of saved courses with its requested page
 * number, and the outcome of a delete.
 */
package com.lorrivo.wnccc.module.collect;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Collection;

import java.util.List;

public interface CollectListView extends BaseView {

    void getCollectionSucceed(List<Collection> collections, int page);

    void getCollectionFailed(String reason);

    void delCollectionFailed(String reason);

    void delCollectionSucceed(int position);
}
