/*
 * Main-thread callbacks from the category presenter: one success/failure pair for image categories
 * and one pair for video categories.
 */
package com.lorrivo.wnccc.module.material;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface MaterialActivityView extends BaseView {


    void getclassTypeSucceed(List<MaterialClassify> classify);


    void getclassTypeFailed(String msg);


    void getclassTypeVideoSucceed(List<MaterialClassify> classify);


    void getclassTypeVideoFailed(String msg);

}
