// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
package com.lxj.xpopup.interfaces;

/** Called with the typed text when the confirm button of an InputConfirmPopupView is tapped. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
