/*
 * Delegates IMvRxConfig to the implementation resolved by impl, throwing when the object is first
 * accessed if impl returns null.
 */
package com.ss.android.ex.ui.mvrx

import com.bytedance.news.common.service.manager.ext.impl
import com.ss.android.ex.ui.mvrx.interfaces.IMvRxConfig

object MvRxConfigProxy : IMvRxConfig by impl(IMvRxConfig::class)!!
