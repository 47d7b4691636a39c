// Stand-in for Android-PickerView's com.contrarywind.interfaces, not served in any registry: the members this app calls, written for it.
package com.contrarywind.interfaces;

/** An option item that gives the text its picker row shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
