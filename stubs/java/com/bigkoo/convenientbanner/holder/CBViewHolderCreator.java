// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served in any registry: the members this app calls, written for it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Gives the layout each banner page inflates and the Holder for an inflated page. */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
