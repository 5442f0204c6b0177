package com.dallaren.android.ui.widget.guideview.model

import android.view.View
import com.dallaren.android.ui.widget.guideview.tip.TipView

/**
 * 高亮类 Highlight value class 突出委托类
 */
class Highlight {
    /**
     * A null target leaves this highlight out of getHighlightTargets.
     */
    var target: BooksOneLineWithPictureModel? = null
    var tipView: TipView? = null //提示内容
    var onClickListener: View.OnClickListener? = null //点击监听
}
