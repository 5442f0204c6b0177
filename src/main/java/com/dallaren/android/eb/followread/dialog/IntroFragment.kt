/*
 * Fills three text views with a PicBook's author, publisher and description. The book is read from
 * the arguments under "book_detail", the same key CoreWordFragment.newInstance writes, unless a
 * proxy supplies it. Both lifecycle methods first ask PatchProxy.proxy and skip their own body
 * when it reports isSupported.
 */
package com.dallaren.android.eb.followread.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service.PicBook

class IntroFragment : Fragment(R.layout.ec) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 4695).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Getting the book is itself proxied; the arguments are read only when this check is
        // unsupported.
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 4696)
        val book = if (result.isSupported) {
            result.result as PicBook?
        } else {
            arguments?.getSerializable("book_detail") as PicBook?
        }

        // A null book or null field is passed into the format string as a null argument rather
        // than causing a failure here.
        requireView().findViewById<TextView>(R.id.c1).text =
            getString(R.string.ar, book?.author)

        requireView().findViewById<TextView>(R.id.vp).text =
            getString(R.string.nc, book?.publisher)
        // The description is set without formatting, so a null book leaves this view showing empty
        // text.
        requireView().findViewById<TextView>(R.id.co).text = book?.desc
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4699).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
