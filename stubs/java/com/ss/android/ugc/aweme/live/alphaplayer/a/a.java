/* Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry serves it): the page's play actions. */
package com.ss.android.ugc.aweme.live.alphaplayer.a;

import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource;

public interface a {
    /** The video's size and the scale type it is shown with. */
    void a(int videoWidth, int videoHeight, DataSource.ScaleType scaleType);

    /** Playing started. */
    void atW();

    /** Playing ended. */
    void atX();
}
