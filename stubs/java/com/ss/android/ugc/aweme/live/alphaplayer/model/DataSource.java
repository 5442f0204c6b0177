/*
 * Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry
 * serves it): what to play, one entry for portrait and one for landscape. An entry holds the video's
 * path and the layout of its colour and alpha halves.
 */
package com.ss.android.ugc.aweme.live.alphaplayer.model;

import java.util.Map;

public class DataSource {
    public enum ScaleType { ScaleToFill, ScaleAspectFit, ScaleAspectFill }

    public b portrait;
    public b landscape;

    public DataSource a(b portrait) {
        this.portrait = portrait;
        return this;
    }

    public DataSource b(b landscape) {
        this.landscape = landscape;
        return this;
    }

    /** One orientation's video. */
    public static class b {
        public final String path;
        public int align;
        public int version;
        public int format;
        public int videoWidth;
        public int videoHeight;
        public int width;
        public int height;
        public int[] alphaFrame;
        public int[] rgbFrame;
        public Map<String, Map<String, c>> masks;

        public b(String path) {
            this.path = path;
        }

        public ScaleType scaleType() {
            ScaleType[] types = ScaleType.values();
            return align >= 0 && align < types.length ? types[align] : ScaleType.ScaleToFill;
        }

        public b oq(int align) { this.align = align; return this; }

        public b or(int version) { this.version = version; return this; }

        public b os(int format) { this.format = format; return this; }

        public b ot(int videoWidth) { this.videoWidth = videoWidth; return this; }

        public b ou(int videoHeight) { this.videoHeight = videoHeight; return this; }

        public b ov(int width) { this.width = width; return this; }

        public b ow(int height) { this.height = height; return this; }

        public b q(int[] alphaFrame) { this.alphaFrame = alphaFrame; return this; }

        public b r(int[] rgbFrame) { this.rgbFrame = rgbFrame; return this; }

        public b am(Map<String, Map<String, c>> masks) { this.masks = masks; return this; }
    }

    /** A mask drawn over the video; the stand-in draws no frames, so it keeps what it is given. */
    public static class c {
    }
}
