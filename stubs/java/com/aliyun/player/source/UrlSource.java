// Stand-in for the Aliyun player SDK (com.aliyun.player), not served in any registry: the members this app calls, written for it.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
