// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener), not served in any
// registry: written for this app. A touch listener for RecyclerView.addOnItemTouchListener: a tap on a data row
// calls onSimpleItemClick; a tap on a child registered with addOnClickListener calls onItemChildClick (no-op here,
// overridable).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
