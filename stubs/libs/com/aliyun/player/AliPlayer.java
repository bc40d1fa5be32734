// Stand-in for the Aliyun player (com.aliyun.player), which is not served and decodes nothing here:
// the player the factory creates.
package com.aliyun.player;

public interface AliPlayer extends UrlPlayer {
}
