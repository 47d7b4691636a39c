/*
 * Binds a course's videos into list rows, highlighting the row now playing and showing either a
 * lock or a free label. refreshPlayStatus finds the playing video by matching PlayParameter's
 * current ids and redraws both the old and the new highlighted row. setUserIsVip changes how later
 * bindings treat paid videos.
 */
package com.lorrivo.wnccc.module.course;

import android.graphics.Color;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<CourseDetail.VideoBean, BaseViewHolder> {

    /**
     * Data index of the highlighted row; -1 means no row is highlighted.
     */
    private int playIndex = -1;
    private boolean isVip;

    public VideoListAdapter() {
        super(R.layout.fragment_item);
    }

    public VideoListAdapter(List<CourseDetail.VideoBean> data) {
        super(R.layout.fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseDetail.VideoBean videoBean) {

        if (playIndex == baseViewHolder.getLayoutPosition()) {
            baseViewHolder.setImageResource(R.id.video_iv, R.mipmap.video_playing)
                    .setTextColor(R.id.title_tv, Color.parseColor("#FFF5A623"));
        } else {
            baseViewHolder.setImageResource(R.id.video_iv, R.mipmap.video_normal)
                    .setTextColor(R.id.title_tv, Color.parseColor("#FF333333"));
        }

        // 1 免费  其他 收费
        boolean isPay = (videoBean.getPvIsPay() != 1);

        // The lock shows only for paid videos when the user is not VIP, and "free" shows only when
        // pvIsPay is 1; for example, pvIsPay 2 with isVip false shows the lock.
        baseViewHolder
                .setText(R.id.title_tv, videoBean.getPvTitle())
                .setVisible(R.id.lock_iv, isPay && !isVip)
                .setVisible(R.id.free_tv, !isPay);
    }

    /**
     * 刷新 播放状态
     */
    public void refreshPlayStatus() {
        int pvId = PlayParameter.PLAY_PARAM_PVID;
        String videoId = PlayParameter.PLAY_PARAM_VID;
        // With no data there is nothing to match, so the highlight stays as it is.
        if (mData == null || mData.isEmpty()) return;

        for (int i = 0; i < mData.size(); i++) {
            CourseDetail.VideoBean v = mData.get(i);
            if (v.getPvId() == pvId) {
                // 判断是不是同一个视频ID
                if (videoId.equals(v.getVideoId()) || videoId.equals(v.getVideoId())) {

                    // The old index is kept so its row can be redrawn without the highlight;
                    // header rows are added to turn data indices into adapter positions.
                    int oldPlayIndex = playIndex;
                    playIndex = i;
                    notifyItemChanged(oldPlayIndex + getHeaderLayoutCount());
                    notifyItemChanged(playIndex + getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * Only rows bound after this call use the new value; no redraw is requested here.
     */
    public void setUserIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
