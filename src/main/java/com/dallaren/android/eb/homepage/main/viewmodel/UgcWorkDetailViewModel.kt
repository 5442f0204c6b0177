/*
 * Wraps UgcWorkDetailState in an MvRx view model that adds no behaviour of its own.
 */
package com.dallaren.android.eb.homepage.main.viewmodel

import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.homepage.main.state.UgcWorkDetailState

class UgcWorkDetailViewModel(state: UgcWorkDetailState) : MvRxViewModel<UgcWorkDetailState>(state) {

}
