/*
 * Singleton forwarding IAppNetEnv calls to impl's result; !! throws if null.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.ext.impl

object AppNetEnvDel : IAppNetEnv by impl(IAppNetEnv::class)!!
