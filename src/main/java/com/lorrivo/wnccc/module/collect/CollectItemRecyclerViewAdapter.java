/*
 * Binds each saved course to a row: its title, its summary, and a thumbnail loaded by Glide with
 * rounded corners. It registers delete_tv as a clickable child, which is what makes the activity's
 * onItemChildClick fire for deletes.
 */
package com.lorrivo.wnccc.module.collect;

import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.Collection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class CollectItemRecyclerViewAdapter extends BaseQuickAdapter<Collection, BaseViewHolder> {

    public CollectItemRecyclerViewAdapter() {
        super(R.layout.item_collection);
    }

    @Override
    protected void convert(BaseViewHolder helper, Collection item) {
        helper.setText(R.id.course_title_tv, item.getPgTitle())
        .setText(R.id.course_content_tv, item.getPgSummary())
        .addOnClickListener(R.id.delete_tv);

        // dp2px turns 4 dp into pixels for the screen density before RoundedCorners uses it as the
        // corner radius.
        Glide.with(mContext).load(item.getPgThumb())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                .into((ImageView) helper.getView(R.id.course_thumb_iv));
    }
}
