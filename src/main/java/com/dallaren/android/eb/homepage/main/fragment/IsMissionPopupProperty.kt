/*
 * Holds a property reference to HomePageChildState.isMissionPopup for reading that field.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.dallaren.android.eb.homepage.main.state.HomePageChildState

internal val isMissionPopupProperty = HomePageChildState::isMissionPopup
