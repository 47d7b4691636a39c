/*
 * Marker MVP view type with no methods, implemented by BaseMvpActivity.
 */
package com.lorrivo.wnccc.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface BaseView extends MvpView {
}
