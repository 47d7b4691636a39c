/*
 * Binds each leaderboard entry after the podium to one row of fragment_item_team, showing
 * nickname, pushTotal, rank number and an avatar loaded by Glide.
 */
package com.lorrivo.wnccc.module.retailteam;

import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

public class ZhouBangAdaptyer extends BaseQuickAdapter<ZhouBangListTeam, BaseViewHolder> {

    public ZhouBangAdaptyer() {
        super(R.layout.fragment_item_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhouBangListTeam item) {
        // The numbers are turned into strings by adding "", because an int passed to setText would
        // be taken as a string resource id.
        helper.setText(R.id.tv_name,item.getUNickname());
        helper.setText(R.id.tv_my,item.getPushTotal()+"");
        helper.setText(R.id.tv_number,item.getNumber()+"");
        // Both the placeholder and the error image fall back to default_photo. Corners are rounded
        // by 4 dp, converted to pixels.
        Glide.with(mContext)
                   .load(item.getUAvatar())
                .placeholder(R.mipmap.default_photo)
                .error(R.mipmap.default_photo)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                   .into((ImageView) helper.getView(R.id.imv_head));
    }
}
