package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.webx.container.factory.b
import com.bytedance.webx.h

/**
 * WebView环境的配置：先执行外部回调，再添加扩展 b
 */
class WebxConfigCallback(
    private val callback: ((h.a) -> Unit)?
) : h.d() {

    /**
     * The external callback runs before b is added, so it sees the collector without b. A null
     * callback means only b is added.
     */
    override fun a(collector: h.a) {
        if (PatchProxy.proxy(
                arrayOf(collector),
                this,
                changeQuickRedirect,
                false,
                9026
            ).isSupported
        ) return
        callback?.invoke(collector)

        collector.z(b::class.java)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
