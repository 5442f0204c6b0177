/*
 * Routes every IBridgeUtil call to impl's result, which must not be null.
 */
package com.selrirex.android.webview.api.jsbridge

import com.bytedance.news.common.service.manager.ext.impl

object BridgeUtilDel : IBridgeUtil by impl(IBridgeUtil::class)!!
