package com.dallaren.android.network

import com.bytedance.news.common.service.manager.ext.impl

/** 图片转换类 */
object UrlConverterDelegator : IUrlConverter by impl()!!
