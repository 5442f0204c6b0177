/* Stand-in for the push SDK: whether the push connection shares the app's long connection (frontier). */
package com.bytedance.push.frontier;

public enum FrontierStrategy {
    STRATEGY_NOT_USE, STRATEGY_USE_HOST, STRATEGY_USE_SELF
}
