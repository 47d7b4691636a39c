/*
 * Binds each course item to an item_excellent_course row: author name, title, summary, praise
 * count, formatted time, copy text, avatar, thumbnail, a VIP badge and a praised or unpraised
 * icon. Clicks on four child views are registered so that the activity's item-child listener
 * receives them.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.util.DataUtils;
import com.lorrivo.wnccc.util.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class ExcellentCourseAdapter extends BaseQuickAdapter<ExcellentCouse,BaseViewHolder> {


    ExcellentCourseAdapter() {
        super(R.layout.item_excellent_course);
    }




    /**
     * Every if sets a value in both branches because row views are recycled; leaving one unset
     * would show the previous item's badge or icon.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExcellentCouse item) {
        helper.setText(R.id.tv_title,item.getUsername())
                .setText(R.id.tv_share_title,item.getPgTitle())
                .setText(R.id.tv_share_full,item.getPgSummary())
                .setText(R.id.tv_praise,"点赞"+item.getPgGives())
                .setText(R.id.tv_time, DataUtils.getTimeFormatText(item.getPgCreateTime()));
        ImageView imvVIP = helper.getView(R.id.imv_vip);
        TextView praise = helper.getView(R.id.tv_praise);
        ExpandableTextView expandableTextView = helper.getView(R.id.tv_content);
        // The text is passed together with the row's layout position.
        expandableTextView.setText(item.getPgCopywriting(), helper.getLayoutPosition());

        // Both images get 4 dp rounded corners, converted to pixels. The placeholder shows while
        // loading, and the fallback shows when the URL is null.
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                .placeholder(R.mipmap.course_tx)
                .fallback(R.mipmap.course_tx)
                .into((ImageView) helper.getView(R.id.tv_head));

        Glide.with(mContext)
                .load(item.getPgThumbSquare())
                .apply(bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                .placeholder(R.mipmap.course_tx)
                .fallback(R.mipmap.course_tx)
                .into((ImageView) helper.getView(R.id.imv_share_head));

        if (item.getIsVip() == 1){
            imvVIP.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between VIP and non-VIP items.
            imvVIP.setVisibility(View.INVISIBLE);
        }

        if (item.getIsPraise() == 1){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_ok_praise);
            praise.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_praise);
            praise.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // These four ids are the ones the activity's OnItemChildClickListener switches on; a view
        // not registered here sends it no clicks.
        helper.addOnClickListener(R.id.ll_share).addOnClickListener(R.id.tv_praise)
                        .addOnClickListener(R.id.tv_copy).addOnClickListener(R.id.tv_trasmit);
    }


}
