/*
 * Contract through which the presenter reports a loaded material page or a load failure, and the
 * outcome of a praise action.
 */
package com.lorrivo.wnccc.module.material.image;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.module.material.bean.Material;

import java.util.List;

public interface MaterialView extends BaseView{

    void getMaterialSucceed(List<Material> materialList,int page);
    void gettMaterialFailed(String msg);

    void pariseFailed(String msg);
    void praiseSucceed();
}
