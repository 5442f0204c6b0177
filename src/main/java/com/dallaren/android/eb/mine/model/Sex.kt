package com.dallaren.android.eb.mine.model

/**
 * A child's sex as the user info's sex field holds it: 1 boy, 2 girl, 0 not given.
 */
enum class Sex(val value: Int) {
    Unknown(0),
    Male(1),
    Femal(2)
}
