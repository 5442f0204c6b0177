/*
 * Singleton forwarding ITTNetHandler calls to impl's result; !! throws if null.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.ext.impl

object TTNetHandlerDel : ITTNetHandler by impl(ITTNetHandler::class)!!
