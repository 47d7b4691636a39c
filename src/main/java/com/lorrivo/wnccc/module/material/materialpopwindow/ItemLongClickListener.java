/*
 * Long-click callback that receives the item and position and returns a boolean.
 */
package com.lorrivo.wnccc.module.material.materialpopwindow;

public interface ItemLongClickListener {

    boolean onItemLongClick(Object o, int pos);

}
