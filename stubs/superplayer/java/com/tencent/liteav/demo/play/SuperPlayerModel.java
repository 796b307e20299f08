// Stand-in for the Tencent LiteAV super player demo module (com.tencent.liteav.demo.play), written from the app's callers.
package com.tencent.liteav.demo.play;

/** What {@link SuperPlayerView#playWithMode(SuperPlayerModel)} plays: a URL or file path and a title. */
public class SuperPlayerModel {
    /** An http(s)/file URL or a local file path. */
    public String videoURL;
    /** Shown in the player's top bar. */
    public String title;

    public SuperPlayerModel() {
    }
}
