/*
 * Binds each PkActTeam to an item_pk_act_team row for BaseQuickAdapter. The team's position in the
 * list picks a numbered flag and badge image, the checked value picks the join-button label, and
 * the end times and member counts are formatted into labels. Only the join button is registered
 * for child clicks, so taps on it reach whatever item-child listener the screen attaches.
 */
package com.lorrivo.wnccc.module.pk;

import android.text.TextUtils;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.PkActTeam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxTimeTool;

public class PkActTeamListItemRecyclerViewAdapter extends BaseQuickAdapter<PkActTeam, BaseViewHolder> {

    /**
     * Finds the item in the adapter's data instead of using the holder position. indexOf returns
     * the first equal element, so duplicates share its icons; a null item, an empty list or a
     * missing item gives -1.
     */
    private int getItemPosition(PkActTeam item){
        if (item != null && mData != null && !mData.isEmpty()) {
            return mData.indexOf(item);
        } else {
            return -1;
        }
    }

    public PkActTeamListItemRecyclerViewAdapter(){
        super(R.layout.item_pk_act_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, PkActTeam item) {

        final int position = getItemPosition(item);

        // Starts with the first team's images, and the switch keeps them for -1 or any position
        // past 5. For example, a seventh team at index 6 shows team 1's flag.
        int icon = R.mipmap.pk_team_1;

        int flagIcon = R.mipmap.pk_team_flag_1;

        switch (position) {
            case 0:
                flagIcon = R.mipmap.pk_team_flag_1;
                icon = R.mipmap.pk_team_1;
                break;
            case 1:
                flagIcon = R.mipmap.pk_team_flag_2;
                icon = R.mipmap.pk_team_2;
                break;
            case 2:
                flagIcon = R.mipmap.pk_team_flag_3;
                icon = R.mipmap.pk_team_3;
                break;
            case 3:
                flagIcon = R.mipmap.pk_team_flag_4;
                icon = R.mipmap.pk_team_4;
                break;
            case 4:
                flagIcon = R.mipmap.pk_team_flag_5;
                icon = R.mipmap.pk_team_5;
                break;
            case 5:
                flagIcon = R.mipmap.pk_team_flag_6;
                icon = R.mipmap.pk_team_6;
                break;
            default:
                break;
        }

        String checkText = "";
        // Only 1 and 0 produce a label; -1 or any other value leaves it empty, which also hides
        // the button below.
        if (item.getChecked() != -1) {
            if (1 == item.getChecked()) {
                checkText = "已加入";
            } else if (0 == item.getChecked()) {
                checkText = "我要加入";
            }
        }

        helper.setText(R.id.end_time_tv, "加入截止时间：" + RxTimeTool.milliseconds2String(item.getPkActEndTime()))
                .setText(R.id.pk_end_time_tv, "PK截止时间：" + RxTimeTool.milliseconds2String(item.getPkEndTime()))
                .setText(R.id.user_total_tv, "团队总人数：" + item.getPkTeamUserTotal() + "人")
                .setText(R.id.recommend_count_tv, "推荐总人数：" + item.getPkTeamUserRecommendTotal() + "人")
                .setText(R.id.join_team_tv, checkText)
                .setVisible(R.id.join_team_tv, !TextUtils.isEmpty(checkText))
                .setImageResource(R.id.pk_team_number_iv, flagIcon)
                .setImageResource(R.id.pk_team_number_big_iv, icon)
                .addOnClickListener(R.id.join_team_tv);
    }

}
