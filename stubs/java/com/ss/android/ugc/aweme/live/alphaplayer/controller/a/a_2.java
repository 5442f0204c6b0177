/* Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry serves it): hears of the first frame shown. */
package com.ss.android.ugc.aweme.live.alphaplayer.controller.a;

public interface a_2 {
    void atV();
}
