// Stand-in for the Aliyun player (com.aliyun.player), which is not served and decodes nothing here:
// a source given by URL.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
