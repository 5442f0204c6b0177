/*
 * Default cap on stored accounts, overridden by the max_cache config value.
 */
package com.bytedance.sdk.account.save;

/**
 * 缓存条数上限默认值
 */
public final class CacheLimits {
    public static int maxCacheCount = 30;
}
