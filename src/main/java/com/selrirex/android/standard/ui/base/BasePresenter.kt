/*
 * Presenter base holding its view; in IView, startLoading() delegates to startLazyLoading, and
 * errorLoading() passes an empty message.
 */
package com.selrirex.android.standard.ui.base

open class BasePresenter<V : BasePresenter.IView>(val view: V) {

    interface IView {
        fun startLoading(msg: String)
        fun stopLoading()
        fun errorLoading(msg: String)

        fun startLoading() {
            startLazyLoading()
        }

        fun startLazyLoading() {

        }

        fun errorLoading() {
            errorLoading("")
        }

    }
}
