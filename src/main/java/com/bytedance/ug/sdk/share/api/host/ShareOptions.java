package com.bytedance.ug.sdk.share.api.host;

/**
 * The host's limits for the video share: how often the guide and the continue-share dialog show.
 */
public interface ShareOptions {
    /** Shares after which the video guide no longer shows. */
    int getVideoGuideLimit();

    /** Shares after which the continue-share dialog no longer shows; -1 shows it every time. */
    int getContinueShareLimit();
}
