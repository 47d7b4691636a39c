/*
 * Bottom sheet that lists the given strings one per row, with a separate cancel control. Tapping a
 * row passes that row's position to the listener and then dismisses the sheet. Cancel only
 * dismisses it. Positions index the list passed to the constructor, so the caller maps a position
 * back to its own entry.
 */
package com.lorrivo.wnccc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class BottomListPopup extends BottomPopupView {

    private OnItemClickListener onItemClickListener;

    /**
     * The adapter builds one row per entry of this list, showing each string in the row's text
     * view.
     */
    private final List<String> items;

    public BottomListPopup(@NonNull Context context, List<String> items,OnItemClickListener onItemClickListener) {
        super(context);
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_buttom_list;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at three quarters of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_popup_buttom_list, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv,item);
            }
        });
        // Written with its full name because the nested OnItemClickListener of this class would
        // otherwise shadow the library type.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener runs before dismiss here, the reverse of the other popups in this
                // package.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                dismiss();
            }
        });
        TextView cancelTv = findViewById(R.id.cancel_tv);
        // Cancel reports nothing to the listener.
        cancelTv.setOnClickListener(v -> dismiss());
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
