// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), not served in any registry: the members this app calls, written for it.
package com.bigkoo.convenientbanner.listener;

/** A tap on the banner page showing data item `position`. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
