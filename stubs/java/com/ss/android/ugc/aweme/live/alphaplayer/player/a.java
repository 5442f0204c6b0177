/* Stand-in for the alpha video player SDK (com.ss.android.ugc.aweme.live.alphaplayer; no registry serves it): the base of a plugged-in player, keeping its listeners. */
package com.ss.android.ugc.aweme.live.alphaplayer.player;

import android.content.Context;

public abstract class a<T extends c> implements c {
    protected Context context;
    protected final c dWO = this;
    protected OnPreparedListener dWc;
    protected OnCompletionListener dWP;
    protected OnErrorListener dWd;
    protected OnFirstFrameListener dWQ;

    public a(Context context) {
        this.context = context;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        dWc = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        dWP = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        dWd = listener;
    }

    @Override
    public void setOnFirstFrameListener(OnFirstFrameListener listener) {
        dWQ = listener;
    }
}
