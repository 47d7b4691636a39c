// Stand-in for the Aliyun player SDK (com.aliyun.player), not served in any registry: the members this app calls, written for it.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

/** Holds the player listener types; the stand-in player never plays, so they are only kept. */
public interface IPlayer {
    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }
}
