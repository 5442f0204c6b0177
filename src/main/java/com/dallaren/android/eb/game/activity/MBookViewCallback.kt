package com.dallaren.android.eb.game.activity

/**
 * Hands the book view's message name, which may be null, straight to the activity.
 */
class MBookViewCallback(private val activity: GameActivity): (String?) -> Unit {
    override fun invoke(silentName: String?) {
        activity.handleBookViewMessage(silentName)
    }
}
