/*
 * Immutable MvRx screen state holding a nullable, untyped list of books.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState

data class GuessState(
    val books: List<Any>?
) : MvRxState
