/*
 * Binds each course digest to a horizontal row showing its title, a learner count, a hot icon, its
 * first tag and a rounded thumbnail loaded by Glide. The base adapter inflates the layout and
 * calls convert once per bound item.
 */
package com.lorrivo.wnccc.module.navigation.point;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class CourseItemHorizontalRecyclerViewAdapter extends BaseQuickAdapter<CourseDigest, BaseViewHolder> {

    public CourseItemHorizontalRecyclerViewAdapter() {
        super(R.layout.item_horizontal_course_thumb);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDigest item) {
        long clickCount = item.getPgClickCount();
        // Counts above 10000 are divided by 10000 and shown with two decimals, so 12345 becomes
        // "1.23万人已学习"; 10000 itself stays "10000人已学习".
        String viewCount = (clickCount > 10000) ? (
                String.format("%.2f", (double) clickCount / 10000) + "万人已学习"
        ) : (clickCount + "人已学习");

        helper.setText(R.id.course_title_tv, item.getPgTitle())
                .setText(R.id.course_click_count_tv, viewCount)
                .setVisible(R.id.fire_iv, item.getPgIsHot() == 1);
        String pgTags = item.getPgTags();
        // A null or empty tag string hides the tag view, so a reused row does not show a previous
        // item's tag.
        if (TextUtils.isEmpty(pgTags)) {
            helper.setVisible(R.id.course_tag_tv, false);
        } else {
            // Only the text before the first comma is shown, so "java,web" displays "java".
            if (pgTags.contains(",")) {
                String[] tags = pgTags.split(",");
                if (tags.length > 0) {
                    helper.setVisible(R.id.course_tag_tv, true).setText(R.id.course_tag_tv, tags[0]);
                }
            } else {
                helper.setVisible(R.id.course_tag_tv, true).setText(R.id.course_tag_tv, pgTags);
            }
        }

        // The 4 dp corner radius is converted to pixels so the rounding looks the same on any
        // screen density.
        Glide.with(mContext).load(item.getPgThumb()).apply(RequestOptions
                .bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))
        )
                .into((ImageView) helper.getView(R.id.course_thumb_iv));
    }
}
