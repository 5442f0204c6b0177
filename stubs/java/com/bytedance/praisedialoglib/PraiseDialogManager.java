/*
 * Stand-in for the rating-prompt library (com.bytedance.praisedialoglib): its entry point, which
 * keeps the app's factory of config, texts, options, executor and network for the prompts.
 */
package com.bytedance.praisedialoglib;

import com.bytedance.praisedialoglib.b.c;

public final class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();
    private volatile c factory;

    private PraiseDialogManager() {
    }

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    public void init(c factory) {
        this.factory = factory;
    }
}
