// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
package com.lxj.xpopup.core;

import android.view.View;

/** The options an XPopup.Builder gives to a popup; the defaults are those of a popup shown without a builder. */
public class PopupInfo {
    public Boolean autoDismiss = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean isRequestFocus = true;
    /** The view an attach popup is placed under. */
    public View atView;
}
