/*
 * Binds each sign history record to one item_detil row, showing its message, its creation time as
 * a date-time string and its sign number.
 */
package com.lorrivo.wnccc.module.sigein.detil;

import com.lorrivo.wnccc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetilAdapter extends BaseQuickAdapter<DetilSignHistory,BaseViewHolder> {

    public DetilAdapter(List<DetilSignHistory> data) {
        super(R.layout.item_detil,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetilSignHistory item) {
        helper.setText(R.id.tv_usMessage,item.getUsMessage())
                .setText(R.id.tv_time,stampToDate(item.getUsCreateTime()))
                .setText(R.id.tv_usSignNumber,item.getUsSignNumber()+"");
    }

    /**
     * Converts epoch milliseconds to a yyyy-MM-dd HH:mm:ss string in the device's default time
     * zone, using a new formatter on each call.
     */
    public String stampToDate(long timeMillis){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }
}
