/*
 * Declares an empty service interface extending IService; it adds no methods of its own.
 */
package com.dallaren.android.eb.admin.api

import com.bytedance.news.common.service.manager.IService

interface AdminApi : IService {
}
