/*
 * Binds each Notification to one row of item_team_message, filling in its content, title and
 * creation time.
 */
package com.lorrivo.wnccc.module.message;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.Notification;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxTimeTool;

public class MessageItemRecyclerViewAdapter extends BaseQuickAdapter<Notification, BaseViewHolder>
{
    public MessageItemRecyclerViewAdapter()
    {
        super(R.layout.item_team_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, Notification item)
    {
        // The creation time is a millisecond timestamp turned into display text by RxTimeTool; the
        // calls chain because each setText returns the holder.
        holder.setText(R.id.text_1, item.getNContent())
                .setText(R.id.text_title, item.getNTitle())
                .setText(R.id.text_2, RxTimeTool.milliseconds2String(item.getNCreateTime()));
    }
}
