/* Stand-in for the RollingTextView library's rolling strategy: which characters a column rolls through. */
package com.yy.mobile.rollingtextview.strategy

interface RollingStrategy {
    fun prepareCharOrder(sourceText: CharSequence, targetText: CharSequence, charPool: List<Collection<Char>>)

    fun resolveCharOrder(
        sourceText: CharSequence,
        targetText: CharSequence,
        index: Int,
        charPool: List<Collection<Char>>
    ): Pair<List<Char>, Direction>
}
