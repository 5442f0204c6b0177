/* Stand-in for the video engine SDK (com.ss.ttvideoengine): the stream qualities; index is the "video_<n>" stream the play API lists for it. */
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine(0), Standard(1), High(2), SuperHigh(3), ExtremelyHigh(4), FourK(5), HDR(6), Auto(0),
    L_Standard(1), H_High(2), TwoK(5);

    public final int index;

    Resolution(int index) {
        this.index = index;
    }
}
