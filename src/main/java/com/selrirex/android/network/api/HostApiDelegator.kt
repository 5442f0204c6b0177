/*
 * Singleton forwarding IHostApi calls to impl's result; !! throws if null.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.ext.impl

object HostApiDelegator : IHostApi by impl(IHostApi::class)!!
