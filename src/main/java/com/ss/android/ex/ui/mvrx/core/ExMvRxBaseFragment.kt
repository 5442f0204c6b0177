/*
 * Base MvRx fragment that binds an optional, lazily created Epoxy controller to the RecyclerView
 * in its layout. The controller restores its state in onCreate and saves it in
 * onSaveInstanceState. invalidate turns each state change into a model rebuild. onDestroyView
 * cancels pending builds, detaches the visibility tracker and drops the view reference.
 */
package com.ss.android.ex.ui.mvrx.core

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.BaseMvRxFragment
import com.dallaren.android.eb.R

open class ExMvRxBaseFragment(@LayoutRes layout: Int = R.layout.ei) : BaseMvRxFragment(layout) {

    val epoxyController: MvRxEpoxyController? by lazy { epoxyController() }

    var recyclerView: EpoxyRecyclerView? = null
        protected set

    protected val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so restored controller state is in place before the
        // first model build.
        epoxyController?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.a0_)
        recyclerView?.let { rv ->
            epoxyController?.let { rv.setController(it) }
        }

        if (enableEpoxyVisibilityTracker()) {
            recyclerView?.let {
                epoxyVisibilityTracker.attach(it)
            }
        }
    }

    protected fun navigateTo(actionId: Int, arg: Parcelable? = null) {
        val bundle = if (arg == null) null else Bundle().apply { putParcelable("mvrx:arg", arg) }
    }

    /**
     * Override to provide an epoxy controller
     */
    open fun epoxyController(): MvRxEpoxyController? = null

    /**
     * Override to enable visibility tracking.
     */
    open fun enableEpoxyVisibilityTracker() = false

    override fun invalidate() {
        recyclerView?.requestModelBuild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        epoxyController?.cancelPendingModelBuild()
        // Checked again so that detach pairs with the attach in onViewCreated, which needs
        // enableEpoxyVisibilityTracker to return the same value both times.
        if (enableEpoxyVisibilityTracker()) {
            recyclerView?.let { epoxyVisibilityTracker.detach(it) }
        }
        // After this, invalidate does nothing until a new view is created.
        recyclerView = null
        super.onDestroyView()
    }

}
