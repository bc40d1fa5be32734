// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which is not served: a plain player that decodes nothing;
// a player callback.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
