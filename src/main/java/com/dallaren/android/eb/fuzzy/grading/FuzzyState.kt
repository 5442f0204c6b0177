package com.dallaren.android.eb.fuzzy.grading

import com.airbnb.mvrx.MvRxState
import com.dallaren.android.eb.fuzzy.grading.model.Answer
import com.dallaren.android.eb.fuzzy.grading.model.LevelInfo

/**
 * The level quiz: the questions from the server, the step shown (STEP_1, STEP_2, STEP_3, then
 * SUCCESS) and the answers picked on the steps after the first.
 */
data class FuzzyState(
    val levelInfo: LevelInfo? = null,
    val pageState: String = "STEP_1",
    val secondAnswer: Answer? = null,
    val thirdAnswer: Answer? = null,
    val fourthAnswer: Answer? = null
) : MvRxState
