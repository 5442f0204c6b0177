/*
 * Service contract for telling whether a URL is a tab URL and switching to a tab by index or by
 * URL.
 */
package com.dallaren.android.eb.home_api

import androidx.fragment.app.Fragment

import com.bytedance.news.common.service.manager.IService

interface HomeApi : IService {
    fun isTabUrl(url: String): Boolean
    fun switchToTab(currentFragment: Fragment, tabIndex: Int)
    fun switchToTabByUrl(currentFragment: Fragment, url: String)
}
