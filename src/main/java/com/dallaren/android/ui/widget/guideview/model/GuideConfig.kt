package com.dallaren.android.ui.widget.guideview.model

import android.view.animation.Animation
import com.dallaren.android.ui.widget.guideview.tip.TipLayout

// 引导页面的配置类
class GuideConfig {
    var overlayColor = 0 // 引导背景颜色
    /**
     * lateinit: reading highlights or calling getHighlightTargets before assignment throws.
     */
    lateinit var highlights: ArrayList<HighlightProvider> // 引导实例集合
    var dismissOnTouch = false  // 点击空白页取消
    var offsets: IntArray? = null //偏移量
    var layoutResId = 0

    //动画
    var enterAnimation: Animation? = null
    var exitAnimation: Animation? = null

    //默认TipView
    var tipLayout: TipLayout? = null

    // Targets of all highlights that have a config with a target set
    fun getHighlightTargets(): MutableList<BooksOneLineWithPictureModel> {
        val list: MutableList<BooksOneLineWithPictureModel> = ArrayList()
        for (p in highlights) {
            // Providers with no config or no target are skipped, so the list can be shorter than
            // highlights.
            p.getHighlightConfig()?.target?.let { list.add(it) }
        }
        return list
    }

    companion object
}
