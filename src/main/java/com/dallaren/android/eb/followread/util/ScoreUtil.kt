package com.dallaren.android.eb.followread.util

/**
 * Follow-read scores and module entry from the book detail page.
 */
object ScoreUtil {

    /**
     * The stars (1 to 3) a follow-read score of 0 to 100 earns: 80 and up three, 60 and up two.
     */
    fun getLevel(score: Int): Int = when {
        score >= 80 -> 3
        score >= 60 -> 2
        else -> 1
    }
}
