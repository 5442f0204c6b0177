/*
 * Supplies the executor for HttpLoader. The patch proxy is consulted first, and if it reports a
 * supported result, that object is returned as the executor; otherwise a debug line is logged and
 * the shared io pool from PrekThreadPool is used.
 */
package com.lanrotec.impl;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.dallaren.android.eb.hotfix.HotfixRedirectHolder;
import com.dallaren.android.log.LogDelegator;
import com.dallaren.android.threadpool.PrekThreadPool;

import java.util.concurrent.ExecutorService;

public class HttpLoaderThreadPoolHook {

  private HttpLoaderThreadPoolHook() {
  }

  static ExecutorService newCachedThreadPool() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, HotfixRedirectHolder.changeQuickRedirect, true, 5160);
    if (result.isSupported) {
      return (ExecutorService) result.result;
    }
    LogDelegator.INSTANCE.d("ThreadPoolLancet", "replace cachedThreadPool succeed");
    return PrekThreadPool.INSTANCE.io();
  }
}
