/* Stand-in for the settings SDK: the short name some of the app's files give Storage. */
package com.bytedance.news.common.settings.api

typealias h = Storage
