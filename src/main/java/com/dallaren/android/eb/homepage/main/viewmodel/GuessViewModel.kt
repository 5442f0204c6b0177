/*
 * A view model over GuessState that adds nothing to its MvRx base class.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.homepage.main.state.GuessState

class GuessViewModel(initState: GuessState) : MvRxViewModel<GuessState>(initState)
