/* Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry serves it): the play monitor. */
package com.ss.android.ugc.aweme.live.alphaplayer.a;

public interface b {
    /** One play's result: played or not, the player's type, the error's codes and text. */
    void a(boolean state, String playerType, int what, int extra, String errorInfo);
}
