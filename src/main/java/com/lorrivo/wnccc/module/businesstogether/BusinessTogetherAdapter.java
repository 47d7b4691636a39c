/*
 * Binds short-video entries into list rows that show the title, the creation date and a learner
 * count, and highlights the row that is playing. The playIndex field holds that row.
 * refreshPlayStatus moves it by matching entries against the current play parameters and redraws
 * both the old and the new row, and convert compares it with each row's layout position.
 */
package com.lorrivo.wnccc.module.businesstogether;

import android.graphics.Color;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.lorrivo.wnccc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 视频列表
 */

public class BusinessTogetherAdapter extends BaseQuickAdapter<BusinessTogetherEntrepreneurship, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is drawn as playing until refreshPlayStatus finds a match.
     */
    private int playIndex = 0;

    public BusinessTogetherAdapter() {
        super(R.layout.business_fragment_item);
    }

    public BusinessTogetherAdapter(List<BusinessTogetherEntrepreneurship> data) {
        super(R.layout.business_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessTogetherEntrepreneurship item) {
        int image = R.mipmap.video_normal;
        String nameNormalColor = "#FF333333";
        if (playIndex == helper.getLayoutPosition()) {
            image = R.mipmap.video_playing;
            nameNormalColor = "#FFF5A623";
        }
        long people =  item.getEntClick();
        String peoplestr = "";
        // Counts above 10000 are shown in units of 10000 with two decimals, so 12345 becomes 1.23
        // followed by the unit text; exactly 10000 is shown in full.
        if(people>10000){
            double fpeople = people /10000.0;
            peoplestr = String.format("%.2f",fpeople)+"万人已学习";
        }else{
            peoplestr = people+"人已学习";
        }
        helper.setText(R.id.tv_name, item.getTitle())
                .setTextColor(R.id.tv_name, Color.parseColor(nameNormalColor))
                .setImageResource(R.id.video_iv, image)
                .setText(R.id.tv_time,stampToDate(item.getCreateTime()))
                .setText(R.id.tv_number,peoplestr);



    }

    public String stampToDate(long _createTime) {
        // Formats milliseconds since the epoch as a date in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(_createTime);
        return simpleDateFormat.format(date);
    }


    public void refreshPlayStatus(List<BusinessTogetherEntrepreneurship> entrepreneurships) {
        int pvId = PlayParameter.PLAY_PARAM_PVID;
        String vId = PlayParameter.PLAY_PARAM_VID;
        if (entrepreneurships == null || entrepreneurships.isEmpty()) {
            return;
        }
        for (int i = 0; i < entrepreneurships.size(); i++) {
            BusinessTogetherEntrepreneurship entrepreneurship = entrepreneurships.get(i);
            // Each match moves playIndex, so if several entries match, the last one wins;
            // positions in the given list are treated as positions in the adapter's data.
            if (entrepreneurship.getId() == pvId && entrepreneurship.getVideoId().equals(vId)) {
                int oldPlayIndex = playIndex;
                playIndex = i;
                //去除之前播放的Index
                notifyItemChanged(oldPlayIndex + getHeaderLayoutCount());
                // The header count is added because notifyItemChanged takes adapter positions,
                // which include header rows.
                notifyItemChanged(playIndex + getHeaderLayoutCount());
            }
        }

    }
}
