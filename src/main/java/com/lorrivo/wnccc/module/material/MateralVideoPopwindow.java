/*
 * Drop-down list of video categories. It works like the image version: each row shows the category
 * name at its position, and row 0 takes the accent color.
 */
package com.lorrivo.wnccc.module.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.module.material.materialpopwindow.SpinerPopWindow;

import java.util.List;

public class MateralVideoPopwindow extends SpinerPopWindow<MaterialClassify> {
/**
 * Holds the rows for setData. Only the three-argument constructor assigns it.
 */
private List<MaterialClassify>  list;
	public MateralVideoPopwindow(Context context) {
		super(context);
	}

	public MateralVideoPopwindow(Context context, List<MaterialClassify> nameList, int item){
		super(context, nameList, item);
		this.list=nameList;
	}
	@Override
    public void setData(final SpinerAdapter.SpinerHolder holder, final int position) {
        final TextView item=(TextView) holder.getView(R.id.item);
        // Position 0 is the prepended "all videos" entry, so it alone is colored.
        if(position==0){
            final ColorStateList colors = getContentView().getResources().getColorStateList(R.color.colorAccent);
            if (colors != null){
                item.setTextColor(colors);
            }
        }
		item.setText(list.get(position).getMcName());
	}

}
