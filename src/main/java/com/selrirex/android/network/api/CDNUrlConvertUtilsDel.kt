/*
 * Singleton forwarding ICDNUrlConvertUtils calls to impl's result; !! throws if null.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.ext.impl

object CDNUrlConvertUtilsDel : ICDNUrlConvertUtils by impl(ICDNUrlConvertUtils::class)!!
