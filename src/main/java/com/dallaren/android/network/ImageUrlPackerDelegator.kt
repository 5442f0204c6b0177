/*
 * Exposes the IImageUrlPacker found via impl() as a singleton delegate.
 */
package com.dallaren.android.network

import com.bytedance.news.common.service.manager.ext.impl

object ImageUrlPackerDelegator : IImageUrlPacker by impl()!!
