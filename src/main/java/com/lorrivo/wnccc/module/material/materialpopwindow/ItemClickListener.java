/*
 * Callback that receives a clicked item as Object plus its position.
 */
package com.lorrivo.wnccc.module.material.materialpopwindow;

public interface ItemClickListener {

    void onItemClick(Object o, int pos);

}
