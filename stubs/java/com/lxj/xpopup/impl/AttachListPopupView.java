// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
// A column of text rows (optional left icons) placed under PopupInfo.atView; a row tap reports
// (position, text) and dismisses when autoDismiss.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(data[i]);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding((int) (8 * density));
            }
            row.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        contentContainer.addView(list);
    }

    /** Under atView, left edges lined up (right edges when atView is in the right half of the screen). */
    @Override
    protected LayoutParams getContentParams(ViewGroup root) {
        View at = popupInfo.atView;
        if (at == null) return super.getContentParams(root);
        int[] atPos = new int[2];
        int[] rootPos = new int[2];
        at.getLocationInWindow(atPos);
        root.getLocationInWindow(rootPos);
        int left = atPos[0] - rootPos[0];
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The list always goes below atView in this stub, whereas XPopup's attach popups open
        // above the anchor when there is too little room under it.
        params.topMargin = atPos[1] - rootPos[1] + at.getHeight();
        if (left + at.getWidth() / 2 > root.getWidth() / 2) {
            params.gravity = Gravity.TOP | Gravity.END;
            params.rightMargin = Math.max(0, root.getWidth() - left - at.getWidth());
        } else {
            params.gravity = Gravity.TOP | Gravity.START;
            params.leftMargin = left;
        }
        return params;
    }
}
