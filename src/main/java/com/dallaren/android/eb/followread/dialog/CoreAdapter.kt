/*
 * Supplies a two-page ViewPager2 for one picture book. Page 0 comes from
 * CoreWordFragment.newInstance, and page 1 is an IntroFragment that receives the book under
 * "book_detail" in its arguments.
 */
package com.dallaren.android.eb.followread.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

class CoreAdapter(fragment: Fragment, private val picBook: Pb_Service.PicBook) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Any position other than 0 or 1 falls back to the CoreWordFragment page.
     */
    override fun createFragment(position: Int): Fragment {
        LogDelegator.d("CoreWordDialogFragment", "position $position")
        return when (position) {
            0 -> CoreWordFragment.newInstance(picBook)
            1 -> IntroFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("book_detail", picBook)
                }
            }
            else -> CoreWordFragment.newInstance(picBook)
        }
    }

}
