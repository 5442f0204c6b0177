/*
 * Service contract for registering a CacheSizeProvider and returning an untyped Object.
 */
package com.dallaren.android.eb.mine.api;

import com.bytedance.news.common.service.manager.IService;

public interface MineApi extends IService {

    void addCacheCleaner(CacheSizeProvider cacheSizeProvider);

    Object provideMineFragmentInfo();
}
