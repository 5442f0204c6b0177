/*
 * Gives the pager its pages from a list of HomepageRecommendFragment, by index and by count.
 */
package com.dallaren.android.eb.homepage.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dallaren.android.eb.homepage.main.fragment.HomepageRecommendFragment

class HomepageFragmentAdapter protected constructor(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * Both overrides read this list, so it has to be set before the pager asks for pages, or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var fragments: List<HomepageRecommendFragment>

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
