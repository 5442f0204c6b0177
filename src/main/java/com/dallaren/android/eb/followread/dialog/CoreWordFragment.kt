/*
 * Shows a PicBook's keywords as a wrapping set of styled text chips. newInstance puts the book
 * into the arguments under "book_detail", and onViewCreated reads it back from there.
 * onViewCreated then sets the FlowLayout's row spacing and adds one TextView per keyword, padded
 * by the two helper methods. Every method first calls PatchProxy.proxy with its own id. When that
 * result reports isSupported, the method returns the proxied result or stops instead of running
 * its own body.
 */
package com.dallaren.android.eb.followread.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.nex3z.flowlayout.FlowLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service.PicBook

class CoreWordFragment : Fragment(R.layout.e3) {

    companion object {
        /**
         * Every PatchProxy.proxy call in this class passes this shared field, which starts as
         * null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The key "book_detail" must match the one onViewCreated reads; the book travels as a
         * Serializable in the arguments bundle.
         */
        fun newInstance(book: PicBook): CoreWordFragment {
            val result = PatchProxy.proxy(
                arrayOf(book), this,
                changeQuickRedirect, false, 4689
            )
            return if (result.isSupported) {
                result.result as CoreWordFragment
            } else {
                val fragment = CoreWordFragment()
                val bundle = Bundle().apply {
                    putSerializable("book_detail", book)
                }
                fragment.arguments = bundle
                fragment
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 4682).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val book = arguments?.getSerializable("book_detail") as PicBook?
        requireView().findViewById<FlowLayout>(R.id.fr).rowSpacing = resources.getDimension(R.dimen.fc)
        book?.keywords?.let { keyWords ->
            val flowLayout = requireView().findViewById<FlowLayout>(R.id.fr)

            // When this inner proxy check reports isSupported, the whole keyword loop is skipped
            // and the layout stays without chips.
            if (!PatchProxy.proxy(arrayOf(flowLayout, keyWords), this, changeQuickRedirect, false, 4683).isSupported) {
                for (keyWord in keyWords) {
                    val iv = TextView(context)
                    iv.text = keyWord
                    // Left and right use one dimension and top and bottom another; each helper
                    // looks its value up again on every call.
                    iv.setPadding(
                        getHorizontalPadding(iv),
                        getVerticalPadding(iv),
                        getHorizontalPadding(iv),
                        getVerticalPadding(iv)
                    )
                    iv.setBackgroundResource(R.drawable.dy)
                    iv.textSize = 14f
                    // This is an ARGB string: alpha E6 (230 of 255) over black, so the text is
                    // mostly opaque black.
                    iv.setTextColor(
                        Color.parseColor("#E6000000")
                    )
                    // Chips are added in the keyword list's order, and a repeated keyword gets its
                    // own chip each time.
                    flowLayout.addView(iv)
                }
            }
        }
    }

    private fun getVerticalPadding(view: TextView): Int {
        val result = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4684)
        if (result.isSupported) {
            return result.result as Int
        }
        // toInt truncates the pixel size toward zero, so a dimension of 7.5 px gives a padding of
        // 7.
        return view.resources.getDimension(R.dimen.a9f).toInt()
    }

    private fun getHorizontalPadding(view: TextView): Int {
        val result = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4685)
        if (result.isSupported) {
            return result.result as Int
        }
        return view.resources.getDimension(R.dimen.q7).toInt()
    }


    /**
     * The proxy can replace this teardown entirely, in which case super.onDestroyView is not
     * reached.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4688).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
