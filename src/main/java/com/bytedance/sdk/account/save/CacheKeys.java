package com.bytedance.sdk.account.save;

/**
 * 缓存配置 key 常量
 */
public final class CacheKeys {
    /**
     * Config key SaveTask reads to override the saved-account limit.
     */
    public static String maxCacheKey = "max_cache";
}
