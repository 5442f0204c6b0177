/*
 * Delegates IDeepLinkManager calls to impl's service; !! throws if absent.
 */
package com.selrirex.android.biz

import com.bytedance.news.common.service.manager.ext.impl

object DeepLinkManagerDelegate : IDeepLinkManager by impl(IDeepLinkManager::class)!!
