/*
 * Holds the character orders that a rolling strategy uses to decide which characters a column
 * passes through when changing. Each order is stored as an ordered set, and both resolveRolling
 * and applyRolling pass the whole list to the current strategy.
 */
package com.yy.mobile.rollingtextview

import com.yy.mobile.rollingtextview.strategy.DefaultRollingStrategy
import com.yy.mobile.rollingtextview.strategy.Direction
import com.yy.mobile.rollingtextview.strategy.RollingStrategy

class RollingCharOrders {

    private val charOrders = mutableListOf<LinkedHashSet<Char>>()
    internal var strategy: RollingStrategy = DefaultRollingStrategy()

    /**
     * 增加字符序，含有其它字符序的，只需要加初始字符即可。
     */
    fun addCharOrder(orderList: Iterable<Char>) {
        charOrders.add(LinkedHashSet<Char>().apply {
            // Char 0 is added first, so it heads every order.
            add(0.toChar())
            addAll(orderList)
        })
    }

    /**
     * 计算出源字符于目标字符需要滚动的字符
     */
    fun resolveRolling(
        first: CharSequence,
        second: CharSequence,
        index: Int
    ): Pair<List<Char>, Direction> {
        return strategy.resolveCharOrder(first, second, index, charOrders)
    }

    /**
     * 计算出源字符序列与目标字符串列之间需要修正的字符。
     */
    fun applyRolling(
        source: CharSequence,
        target: CharSequence
    ) {
        strategy.prepareCharOrder(source, target, charOrders)
    }

}
