// Stand-in for the Aliyun player (com.aliyun.player), which is not served and decodes nothing here:
// a player of URL sources.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface UrlPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
