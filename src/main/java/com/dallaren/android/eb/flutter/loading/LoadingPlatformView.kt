/*
 * Wraps a CommonLoadingView as a Flutter platform view so Dart code can embed the native loading
 * indicator. The view is created once with the object and returned from every getView call.
 */
package com.dallaren.android.eb.flutter.loading

import android.content.Context
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.modelview.view.CommonLoadingView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class LoadingPlatformView(context: Context, messenger: BinaryMessenger, id: Int) : PlatformView {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Built eagerly from the given context. dispose does nothing, so the view is not released
     * here.
     */
    private val loadingView: View = CommonLoadingView(context)
    override fun getView(): View {
        return loadingView
    }

    override fun dispose() {

    }

    /**
     * Only the patch check runs; with or without a patch, attaching does nothing else.
     */
    override fun onFlutterViewAttached(flutterView: View) {
        val isSupported = PatchProxy.proxy(
            arrayOf(flutterView), this,
            LoadingPlatformView.changeQuickRedirect, false, 2359
        ).isSupported
        if (isSupported) return
    }

    override fun onFlutterViewDetached() {
    }

    override fun onInputConnectionLocked() {
    }

    override fun onInputConnectionUnlocked() {
    }
}
