// Stand-in for the Aliyun player SDK (com.aliyun.player), not served in any registry: the members this app calls, written for it.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final String videoId;

    public MediaInfo(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
