/*
 * Binds each CourseHistory record to one row of the item_collection layout, showing the title,
 * summary and a thumbnail with rounded corners. The delete button in each row is registered as a
 * child click, so taps on it reach the screen's item-child callback rather than the row click.
 */
package com.lorrivo.wnccc.module.history;

import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseHistory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class CollectHistoryItemRecyclerViewAdapter extends BaseQuickAdapter<CourseHistory, BaseViewHolder> {
    /**
     * 构造函数
     */
    public CollectHistoryItemRecyclerViewAdapter() {
        super(R.layout.item_collection);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseHistory item) {
        // Registering delete_tv here is what makes onItemChildClick fire in CourseHistoryActivity;
        // without it, delete taps would do nothing.
        holder.setText(R.id.course_title_tv, item.getPgTitle()).setText(R.id.course_content_tv ,item.getPgSummary())
                .addOnClickListener(R.id.delete_tv);
        // The 4 dp corner radius is converted to pixels before use, so corners look the same size
        // on screens of different density.
        Glide.with(mContext).load(item.getPgThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into((ImageView) holder.getView(R.id.course_thumb_iv));
    }
}
