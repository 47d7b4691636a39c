// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
package com.lxj.xpopup.interfaces;

/** Called when the confirm button of a ConfirmPopupView is tapped. */
public interface OnConfirmListener {
    void onConfirm();
}
