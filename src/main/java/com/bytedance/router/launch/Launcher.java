package com.bytedance.router.launch;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the target of a route with the intent the router built for it.
 */
public abstract class Launcher extends RouteHandler {
    private Context context;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public abstract void launch(Context context, Intent intent);
}
