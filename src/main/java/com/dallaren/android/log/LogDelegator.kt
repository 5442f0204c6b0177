/*
 * Delegates all ILog calls to impl()'s result; throws if null.
 */
package com.dallaren.android.log

import com.bytedance.news.common.service.manager.ext.impl

object LogDelegator: ILog by ILog::class.impl()!!
