/*
 * Stand-in for the video-editing SDK's encode settings (VESDK): the output resolution.
 */
package com.ss.android.vesdk;

public final class VEVideoEncodeSettings {
    final int width;
    final int height;

    private VEVideoEncodeSettings(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static final class Builder {
        private int width;
        private int height;

        public Builder(int usage) {
        }

        public Builder setVideoRes(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public VEVideoEncodeSettings build() {
            return new VEVideoEncodeSettings(width, height);
        }
    }
}
