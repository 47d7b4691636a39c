/*
 * Fills each course list row from a CourseDigest. Title, summary, teacher name, a learner count
 * and a free/VIP label are set as text, and the thumbnail is loaded with Glide with rounded
 * corners.
 */
package com.lorrivo.wnccc.module.course;

import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class CourseItemRecyclerViewAdapter extends BaseQuickAdapter<CourseDigest, BaseViewHolder> {

    public CourseItemRecyclerViewAdapter() {
        super(R.layout.fragment_courseitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDigest item) {
        long clickCount = item.getPgClickCount();
        // Above 10000, the count is shown in units of 万 with two decimals, for example 12345
        // becomes 1.23万人已学习, while 10000 itself stays 10000人已学习.
        String clickCountStr = clickCount > 10000 ? (String.format("%.2f", (double) clickCount / 10000) + "万人已学习") : (clickCount + "人已学习");
        int pgIsPay = item.getPgIsPay();//1是免费，2是vip
        // Any pgIsPay other than 1 or 2 also shows 免费.
        String isFreeStr = pgIsPay == 1 ? "免费" : (pgIsPay == 2 ? "VIP" : "免费");
        helper.setText(R.id.title_tv, item.getPgTitle())
                .setText(R.id.content_tv, item.getPgSummary())
                .setText(R.id.teacher_name_tv, "讲师：" + item.getTeacherName())
                .setText(R.id.click_count_tv, clickCountStr)
                .setText(R.id.is_free_tv, isFreeStr);
        Glide.with(mContext)
                .load(item.getPgThumb())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                .into(((ImageView) helper.getView(R.id.thumb_iv)));
    }
}
