// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
package com.aliyun.vodplayerview.view.control;

/** Only the listener type the app implements; the stand-in player has no control bar. */
public final class ControlView {
    private ControlView() {
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }
}
