/*
 * Hosts a CommonDialog inside a DialogFragment. onCreateDialog builds the dialog through
 * DialogBuilder, using the subclass's createContentView as its content, and dismiss is routed to
 * the dialog so the exit animation plays. Show first removes any fragment with the same tag, and
 * exceptions from show are printed rather than thrown.
 */
package com.dallaren.android.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DelegateDialogFragment
import androidx.fragment.app.FragmentManager
import com.dallaren.android.eb.R

abstract class CommonDialogFragment(private val themeResId: Int = R.style.ob) : DelegateDialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any earlier fragment under this tag is removed first, so repeated show calls leave a
            // single dialog.
            manager.findFragmentByTag(tag)?.let { oldFragment ->
                manager.beginTransaction().run {
                    remove(oldFragment)
                    commit()
                }
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses CommonDialog's animated dismiss when that is the dialog. super.dismiss runs only when
     * the dialog is absent or of another type, because that dismiss returns Unit.
     */
    override fun dismiss() {
        (dialog as? CommonDialog)?.dismiss() ?: super.dismiss()
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View

    /**
     * Final, so content comes only from createContentView, which the builder calls with the
     * dialog's own container.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val localInflater = LayoutInflater.from(requireContext())
        return object : DialogBuilder(requireContext(), themeResId, isShowBottom()) {
            override fun onCreateContentView(
                context: Context,
                dialog: CommonDialog,
                container: ViewGroup,
            ): View {
                return this@CommonDialogFragment.createContentView(localInflater, container, savedInstanceState)
            }
        }.createDialog().apply {
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            // Returning true consumes Back while the dialog is not cancelable, so Back cannot
            // close it.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancelable }
        }
    }

    open val isCanceledOnTouchOutside: Boolean
        get() = false

    /**
     *  是否从底部弹出
     */
    open fun isShowBottom() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
