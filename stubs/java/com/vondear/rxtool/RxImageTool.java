// Stand-in for RxTool (com.vondear.rxtool.RxImageTool), not served in any registry: the members this app calls, written for it.
package com.vondear.rxtool;

/** Unit conversion with the display density of the context kept by RxTool. */
public class RxImageTool {
    public static int dp2px(float dp) {
        float density = RxTool.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
