/*
 * Hands LiteCardSlideView one card view at a time: the view points dataIterator at dataList, then
 * each nextCard pulls the next item and builds its view through createCardView.
 */
package com.dallaren.android.ui.cardslide

import android.view.View

/**
 * 轻量级Adapter，适用于更自由的自定义以及逻辑处理
 *
 */
abstract class LiteCardAdapter<DataT> {
    lateinit var dataList: MutableList<DataT>

    lateinit var dataIterator: MutableIterator<DataT>

    /**
     * 给用户重写，创建单个卡片
     *
     * @param data
     * @return
     */
    abstract fun createCardView(data: DataT): View

    /**
     * 由父类调用，构建新的卡片view给到view层显示
     *
     * @return
     */
    fun nextCard(): View {
        // Throws once exhausted, so callers check hasNextCard first.
        val data = dataIterator.next()
        return createCardView(data)
    }

    /**
     * 父类判断数据遍历结束
     *
     * @return
     */
    fun hasNextCard() = dataIterator.hasNext()
}
