/*
 * Drop-down list of image and text categories. It extends SpinerPopWindow and fills each row's
 * TextView with the category name at that position. Row 0 gets the accent color.
 */
package com.lorrivo.wnccc.module.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.module.material.materialpopwindow.SpinerPopWindow;

import java.util.List;

public class MateralPopwindow extends SpinerPopWindow<MaterialClassify> {

	/**
	 * Used by setData to look up row names. Only the three-argument constructor sets it.
	 */
	private List<MaterialClassify>  list;
	public MateralPopwindow(Context context) {
		super(context);
	}

	public MateralPopwindow(Context context, List<MaterialClassify> nameList, int item){
		super(context, nameList, item);
		this.list=nameList;
	}

	@Override
    public void setData(final SpinerAdapter.SpinerHolder holder, final int position) {
        final TextView item=(TextView) holder.getView(R.id.item);
        // Row 0 is the "all" entry that the activity puts first, so it is highlighted.
        if(position==0){
            final ColorStateList colors = getContentView().getResources().getColorStateList(R.color.colorAccent);
            if (colors != null){
                item.setTextColor(colors);
            }
        }
		item.setText(list.get(position).getMcName());
	}


}
