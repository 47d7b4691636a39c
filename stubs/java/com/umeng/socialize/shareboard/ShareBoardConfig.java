// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), not served in any registry: the members this app calls, written for it.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private String titleText = "分享到";
    private int titleTextColor;
    private String cancelButtonText = "取消";

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    /** Kept only; the plain board uses the dialog's own title colour. */
    public ShareBoardConfig setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }
}
