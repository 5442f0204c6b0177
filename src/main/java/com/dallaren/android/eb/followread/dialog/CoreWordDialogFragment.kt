/*
 * Shows a full-width dialog anchored to the bottom, with two tabbed pages for the picture book
 * passed as "book_detail" and an optional "current_Page" start page. onCreateView styles the
 * window and inflates the layout. onViewCreated connects CoreAdapter to the ViewPager2 and binds a
 * TabLayout through TabLayoutMediator, with CoreWordTabStrategy building the custom tab views. A
 * selection listener recolors tab titles and plays a tip sound through the one shared
 * VoiceTipsPlayer. onStart then sizes and offsets the window from dimension resources and makes it
 * non-modal, dismissing it on outside touches.
 */
package com.dallaren.android.eb.followread.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.minddance.android.common.extend.hide
import com.bytedance.minddance.android.common.extend.show
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.throttleClick

class CoreWordDialogFragment : DialogFragment() {
    private lateinit var viewPager: ViewPager2
    private lateinit var coreAdapter: CoreAdapter
    private val voiceTipsPlayer = VoiceTipsPlayer()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Bottom gravity, no dim and a transparent background make the dialog a see-through panel;
        // onStart later overwrites the size with fixed values.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val window = dialog?.window?.attributes
        window?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.verticalMargin = 0f
        window?.horizontalMargin = 0f
        dialog?.window?.attributes = window
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.ef, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the book argument is missing, because null cannot be cast to the
        // non-null type.
        val picBook = arguments?.getSerializable("book_detail") as Pb_Service.PicBook
        // getInt returns 0 for an absent key, so currentPage is null only when there are no
        // arguments at all.
        val currentPage = arguments?.getInt("current_Page")
        coreAdapter = CoreAdapter(this, picBook)
        viewPager = view.findViewById(R.id.a8i)
        viewPager.adapter = coreAdapter
        val tabLayout: TabLayout = view.findViewById(R.id.a0c)
        // Setting the page before attach lets the mediator select the matching tab; false skips
        // the scroll animation.
        currentPage?.let {
            viewPager.setCurrentItem(it, false)
        }
        TabLayoutMediator(tabLayout, viewPager, CoreWordTabStrategy(this, currentPage)).attach()

        // Both casts assume each tab has a custom view containing a0e, as CoreWordTabStrategy sets
        // up; otherwise they throw.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTitle = tab?.customView?.findViewById<View>(R.id.a0e) as TextView
                tvTitle.setTextColor(Color.parseColor("#33000000"))
            }

            // The selected title turns dark (#E5000000) and unselected ones light (#33000000),
            // matching the starting colors from CoreWordTabStrategy.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tvTitle = tab?.customView?.findViewById<View>(R.id.a0e) as TextView
                tvTitle.setTextColor(Color.parseColor("#E5000000"))
                playTipSound()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window?.attributes
        window?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height comes from the u7 dimension and the vertical offset from r8, both converted to
        // whole pixels.
        window?.height =
            resources.getDimension(com.dallaren.android.eb.R.dimen.u7).toInt()
        window?.horizontalMargin = 0f
        window?.y = resources.getDimension(com.dallaren.android.eb.R.dimen.r8).toInt()
        // The flags are replaced, not added. NOT_TOUCH_MODAL passes outside touches to windows
        // behind, and WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE so the listener below can
        // dismiss.
        window?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        // setLayout applies the width and height read back from the edited attributes.
        window?.run {
            dialog?.window?.setLayout(width, height)
        }

        // Close the dialog when a touch lands outside its window
        dialog?.window?.decorView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_OUTSIDE) {
                    dismiss()
                }
                // Returning true consumes every touch on the decor view, not only outside ones.
                return true
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stopping first keeps sounds from overlapping on quick taps; nothing plays while the fragment
     * has no activity.
     */
    private fun playTipSound() {
        voiceTipsPlayer.stop()
        activity?.let {
            voiceTipsPlayer.play(it, R.raw.i, 0.2f, false)
        }
    }

    /**
     * Inflates each tab's custom view from layout f1. A title starts dim unless currentPage equals
     * its position, so a null currentPage dims both.
     */
    private class CoreWordTabStrategy(private val fragment: CoreWordDialogFragment,
                                      private val currentPage: Int?): TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            when (position) {
                0 -> {
                    val tabView = LayoutInflater.from(fragment.context).inflate(R.layout.f1, null)
                    val tvTitle = tabView.findViewById<TextView>(R.id.a0e)
                    tvTitle.text = fragment.getString(R.string.s3)
                    if (null == currentPage || currentPage != 0) {
                        tvTitle.setTextColor(Color.parseColor("#33000000"))

                    }
                    // Tab 0 takes half the screen width and hides f8, while tab 1 spans the full
                    // width and shows f8.
                    tabView.findViewById<View>(R.id.f8).hide()
                    ViewGroup.LayoutParams(
                        ScreenUtils.getScreenWidth(fragment.context) / 2,
                        53.dp2px()
                    ).let {
                        tabView.layoutParams = it
                    }
                    tab.setCustomView(tabView)
                }
                1 -> {
                    val tabView = LayoutInflater.from(fragment.context).inflate(R.layout.f1, null)
                    val tvTitle = tabView.findViewById<TextView>(R.id.a0e)
                    tvTitle.text = fragment.getString(R.string.s2)
                    if (null == currentPage || currentPage != 1) {
                        tvTitle.setTextColor(Color.parseColor("#33000000"))
                    }
                    tabView.findViewById<View>(R.id.f8).show()
                    // Tapping f8 plays the tip sound, then closes the dialog.
                    tabView.findViewById<View>(R.id.f8).throttleClick {
                        fragment.playTipSound()
                        fragment.dismiss()
                    }
                    tabView.layoutParams = ViewGroup.LayoutParams(
                        ScreenUtils.getScreenWidth(fragment.context),
                        53.dp2px()
                    )
                    tab.setCustomView(tabView)
                }
            }
        }
    }

}
