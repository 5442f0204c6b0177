/*
 * Delegates IResponseInterceptor to the implementation resolved by impl, throwing on first access
 * if impl returns null.
 */
package com.ss.android.ex.ui.mvrx

import com.bytedance.news.common.service.manager.ext.impl
import com.ss.android.ex.ui.mvrx.interfaces.IResponseInterceptor

object MvrxResponseHandlerProxy : IResponseInterceptor by impl(IResponseInterceptor::class)!!
