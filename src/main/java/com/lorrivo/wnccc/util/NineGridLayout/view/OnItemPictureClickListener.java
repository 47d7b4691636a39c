/*
 * Receives a tap on one grid image with its row, index, URL, the full list and the tapped view.
 */
package com.lorrivo.wnccc.util.NineGridLayout.view;

import android.widget.ImageView;

import java.util.List;

public interface OnItemPictureClickListener {

    void onItemPictureClick(int itemPosition, int imagePosition, String url, List<String> urlList, ImageView imageView);
}
