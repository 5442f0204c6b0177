/* Stand-in for the RollingTextView library's default strategy: a column rolls from its source character to its
   target through the first character order that holds both, upwards; otherwise it jumps straight there.
   Columns are aligned from the right, and a missing character is char 0 (the first of every order). */
package com.yy.mobile.rollingtextview.strategy

open class DefaultRollingStrategy : RollingStrategy {

    override fun prepareCharOrder(sourceText: CharSequence, targetText: CharSequence, charPool: List<Collection<Char>>) {
    }

    override fun resolveCharOrder(
        sourceText: CharSequence,
        targetText: CharSequence,
        index: Int,
        charPool: List<Collection<Char>>
    ): Pair<List<Char>, Direction> {
        val length = maxOf(sourceText.length, targetText.length)
        val from = charAt(sourceText, index - (length - sourceText.length))
        val to = charAt(targetText, index - (length - targetText.length))
        for (order in charPool) {
            val chars = order.toList()
            val start = chars.indexOf(from)
            val end = chars.indexOf(to)
            if (start >= 0 && end >= 0) {
                val path = if (start <= end) chars.subList(start, end + 1)
                else chars.subList(start, chars.size) + chars.subList(1, end + 1)
                return Pair(path, Direction.SCROLL_UP)
            }
        }
        return Pair(listOf(from, to), Direction.SCROLL_UP)
    }

    private fun charAt(text: CharSequence, i: Int): Char = if (i in text.indices) text[i] else 0.toChar()
}
