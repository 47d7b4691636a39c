/*
 * Binds one team member per list row in the item_team_member layout. It sets the nickname, the
 * referral code, whether the member is VIP and the direct-push count, and loads the avatar as a
 * circle. The call and SMS views are registered as child click targets, so their taps reach the
 * owning screen's item-child listener along with the row position.
 */
package com.lorrivo.wnccc.module.team;

import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.TeamMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TeamItemRecyclerViewAdapter extends BaseQuickAdapter<TeamMember, BaseViewHolder> {

    TeamItemRecyclerViewAdapter() {
        super(R.layout.item_team_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMember item) {
        helper
                .setText(R.id.name_tv, item.getUNickname())
                .setText(R.id.referral_code_tv, String.valueOf(item.getUReferralCode()))
                .setText(R.id.vip_count_tv, item.getUIsVip() == 1 ? "VIP会员" : "非VIP会员")
                .setText(R.id.push_count_tv, "直推：" + item.getUPushCount() + "个")
                .addOnClickListener(R.id.call_phone_tv)
                .addOnClickListener(R.id.send_sms_tv)
                ;

        // The placeholder shows while the avatar loads, and the fallback replaces a null avatar
        // source.
        Glide.with(mContext)
                .load(item.getUAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_photo)
                .fallback(R.mipmap.default_photo)
                .into((ImageView) helper.getView(R.id.photo_iv));
    }
}
