/*
 * When the channel-version step starts, reads that step's input as a (channel, version) pair and
 * reports it to the listener as the start of a version check. The casts require the first element
 * to be a String and the second a Long.
 */
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.interceptors.ChannelVersionInterceptor;
import com.bytedance.geckox.update.UpdateListener;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor2;
import com.bytedance.pipeline.event.InterceptorListener;

public final class InterceptorCallbacks$2 extends InterceptorListener {
    final UpdateListener val$listener;

    public InterceptorCallbacks$2(UpdateListener listener) {
        super();
        val$listener = listener;
    }

    @Override
    public <T> void onStart(Chain<T> chain, Interceptor2 interceptor) {
        super.onStart(chain, interceptor);
        Pair pair = (Pair) chain.getInput(ChannelVersionInterceptor.class);
        val$listener.onChannelVersionStart((String) pair.first, (Long) pair.second);
    }
}
