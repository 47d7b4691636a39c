// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served in any registry: the members this app calls, written for it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Binds one banner page: initView runs once, from the constructor; updateUI binds the page's item. */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
