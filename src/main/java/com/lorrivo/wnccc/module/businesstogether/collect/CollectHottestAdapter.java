/*
 * Binds comment rows into item_collecthottest, which holds a main block for top-level comments and
 * a smaller block for replies. convert picks the block from isReplay and replayId, then fills in
 * the nickname, text, formatted time, counts and a round-cornered avatar, and sets the praise icon
 * from isPraise. Taps on the reply count and on both praise views go to the owning fragment's
 * child-click listener.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.util.DataUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class CollectHottestAdapter extends BaseQuickAdapter<CollectHottest, BaseViewHolder> {
    public CollectHottestAdapter() {
        super(R.layout.item_collecthottest);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectHottest item) {
        LinearLayout Zcomment = helper.getView(R.id.tv_zpl);
        TextView praise = helper.getView(R.id.praise_tv);
        TextView Zpraise = helper.getView(R.id.tv_zprase);

        // isReplay 0 marks a top-level comment; its fields go to the main block, and the reply box
        // is hidden. A reply shows only its box; any other row shows neither.
        if (item.getIsReplay() == 0) {
            helper.getView(R.id.top_layout).setVisibility(View.VISIBLE);
            Zcomment.setVisibility(View.GONE);
            // createTime goes to DataUtils as its decimal string, and the counts are turned into
            // strings, because setText given an int would read it as a string resource id.
            helper
                    .setText(R.id.tv_title, item.getUNickname())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_time, DataUtils.getTimeFormatText("" + item.getCreateTime()))
                    .setText(R.id.collect_tv, "" + item.getReplayTotal())
                    .setText(R.id.praise_tv, "" + item.getPraiseTotal());
            // Glide shows default_photo while the image loads and when the avatar URL is null, and
            // clips the image to 4dp corners.
            Glide.with(mContext)
                    .load(item.getUAvatar())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                    .placeholder(R.mipmap.default_photo)
                    .fallback(R.mipmap.default_photo)
                    .into((ImageView) helper.getView(R.id.tv_head));
            // An isPraise of 1 shows the filled praise icon; 0 or any other value shows the plain
            // one.
            praise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(item.getIsPraise() == 1 ? R.mipmap.icon_ok_praise : R.mipmap.icon_praise), null, null, null);
        } else if (item.getIsReplay() == -1 && item.getReplayId() == item.getCommentId()) {
                // A reply is shown only when isReplay is -1 and replayId equals commentId. For
                // example, isReplay -1, commentId 7 and replayId 7 shows here, while replayId 3
                // falls to the hidden case.
                Zcomment.setVisibility(View.VISIBLE);
                helper.getView(R.id.top_layout).setVisibility(View.GONE);
                helper
                        .setText(R.id.tv_zname, item.getUNickname())
                        .setText(R.id.tv_zms, item.getContent())
                        .setText(R.id.tv_ztime, DataUtils.getTimeFormatText("" + item.getCreateTime()))
                        .setText(R.id.tv_zprase, "" + item.getPraiseTotal());
                Glide.with(mContext)
                        .load(item.getUAvatar())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .into((ImageView) helper.getView(R.id.imv_zimg));
                Zpraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(item.getIsPraise() == 1 ? R.mipmap.icon_ok_praise : R.mipmap.icon_praise), null, null, null);
            } else {
                // Both blocks are hidden explicitly because rows are recycled and may still show a
                // block from an earlier item.
                helper.getView(R.id.top_layout).setVisibility(View.GONE);
                Zcomment.setVisibility(View.GONE);
            }
        // Listeners are added on every row, including views inside a hidden block; the fragment
        // uses the view id to choose which praise call to make.
        helper
                .addOnClickListener(R.id.collect_tv)
                .addOnClickListener(R.id.praise_tv)
                .addOnClickListener(R.id.tv_zprase);
    }
}
