// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
package com.lxj.xpopup.interfaces;

/** Called with the row index and text when a row of an AttachListPopupView is tapped. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
