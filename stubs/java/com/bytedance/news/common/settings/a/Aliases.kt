/* Stand-in for the settings SDK: the short names some of the app's files give its classes. */
package com.bytedance.news.common.settings.a

typealias a = com.bytedance.news.common.settings.internal.GlobalConfig
typealias f = com.bytedance.news.common.settings.internal.MetaInfo
