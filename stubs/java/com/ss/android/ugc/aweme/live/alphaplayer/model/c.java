/* Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry serves it): a video's size and length. */
package com.ss.android.ugc.aweme.live.alphaplayer.model;

public class c {
    public final int width;
    public final int height;
    public final int duration;

    public c(int width, int height, int duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
    }
}
